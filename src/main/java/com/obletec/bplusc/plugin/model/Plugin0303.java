/*
 * Describes font entry "0303" for AbsPluginBuilder. Its files live under Fonts/yuan0303 on the SD
 * card. getPackageName holds a font name rather than an Android package.
 */
package com.obletec.bplusc.plugin.model;

import com.obletec.bplusc.plugin.PluginType;
import com.obletec.bplusc.settings.AppSettings;
import com.renveria.client.R;

public class Plugin0303 extends AbsPluginBuilder {

    @Override
    protected String getPluginId() {
        return "0303";
    }
    
    @Override
    protected String getPackageName() {
        // The escaped string is the font name that isCurrent compares with
        // AppSettings.getCurrentFontName.
        return "\u7fbf\u521b\u4f18\u5706K Regular";
    }
    
    @Override
    protected String getPluginDir() {
        return "/sdcard/com.renveria.client/Fonts/yuan0303/";
    }

    @Override
    protected String getSize() {
        return "4.00M";
    }

    @Override
    protected int getIconResId() {
        return R.drawable.font_yuanti_example;
    }

    @Override
    protected int getNameResId() {
        return R.string.plug_in_name_0303_yuanti;
    }

    @Override
    protected PluginType getType() {
        return PluginType.FONT;
    }

    @Override
    protected boolean isCurrent() {
        return AppSettings.getCurrentFontName().equals(getPackageName());
    }
}
