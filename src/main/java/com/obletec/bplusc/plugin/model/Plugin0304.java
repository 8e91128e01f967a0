/*
 * Describes font entry "0304" for AbsPluginBuilder. Its files live under Fonts/hei0304 on the SD
 * card. getPackageName holds a font name rather than an Android package.
 */
package com.obletec.bplusc.plugin.model;

import com.obletec.bplusc.plugin.PluginType;
import com.obletec.bplusc.settings.AppSettings;
import com.renveria.client.R;

public class Plugin0304 extends AbsPluginBuilder {

    @Override
    protected String getPluginId() {
        return "0304";
    }
    
    @Override
    protected String getPackageName() {
        return "汉仪旗黑-40K UltraLight";
    }
    
    @Override
    protected String getPluginDir() {
        return "/sdcard/com.renveria.client/Fonts/hei0304/";
    }

    @Override
    protected String getSize() {
        return "6.25M";
    }

    @Override
    protected int getIconResId() {
        return R.drawable.font_hei_example;
    }

    @Override
    protected int getNameResId() {
        return R.string.plug_in_name_0304_hei;
    }

    @Override
    protected PluginType getType() {
        return PluginType.FONT;
    }

    @Override
    protected boolean isCurrent() {
        // The entry is current only when the selected font name equals this one.
        return AppSettings.getCurrentFontName().equals(getPackageName());
    }
}
