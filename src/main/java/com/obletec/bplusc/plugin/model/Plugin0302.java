/*
 * Describes font entry "0302" for AbsPluginBuilder. Its files live under Fonts/kai0302 on the SD
 * card. getPackageName holds a font name rather than an Android package.
 */
package com.obletec.bplusc.plugin.model;

import com.obletec.bplusc.plugin.PluginType;
import com.obletec.bplusc.settings.AppSettings;
import com.renveria.client.R;

public class Plugin0302 extends AbsPluginBuilder {

    @Override
    protected String getPluginId() {
        return "0302";
    }
    
    @Override
    protected String getPackageName() {
        return "汉仪楷体K Regular";
    }
    
    @Override
    protected String getPluginDir() {
        return "/sdcard/com.renveria.client/Fonts/kai0302/";
    }

    @Override
    protected String getSize() {
        return "9.32M";
    }

    @Override
    protected int getIconResId() {
        return R.drawable.font_kaiti_example;
    }

    @Override
    protected int getNameResId() {
        return R.string.plug_in_name_0302_kaiti;
    }

    @Override
    protected PluginType getType() {
        return PluginType.FONT;
    }

    @Override
    protected boolean isCurrent() {
        // The entry is current only while AppSettings' current font name equals this entry's font
        // name.
        return AppSettings.getCurrentFontName().equals(getPackageName());
    }
}
