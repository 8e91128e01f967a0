/*
 * Describes font entry "0301" for AbsPluginBuilder. Its files live under Fonts/song0301 on the SD
 * card. getPackageName holds a font name rather than an Android package.
 */
package com.obletec.bplusc.plugin.model;

import com.obletec.bplusc.plugin.PluginType;
import com.obletec.bplusc.settings.AppSettings;
import com.renveria.client.R;

public class Plugin0301 extends AbsPluginBuilder {

    @Override
    protected String getPluginId() {
        return "0301";
    }
    
    @Override
    protected String getPackageName() {
        return "汉仪书宋二K Regular";
    }
    
    @Override
    protected String getPluginDir() {
        return "/sdcard/com.renveria.client/Fonts/song0301/";
    }

    @Override
    protected String getSize() {
        return "6.69M";
    }

    @Override
    protected int getIconResId() {
        return R.drawable.font_fangsong_example;
    }

    @Override
    protected int getNameResId() {
        return R.string.plug_in_name_0301_song;
    }

    @Override
    protected PluginType getType() {
        return PluginType.FONT;
    }

    @Override
    protected boolean isCurrent() {
        // The entry is current only while the font chosen in AppSettings equals the name returned
        // by getPackageName.
        return AppSettings.getCurrentFontName().equals(getPackageName());
    }
}
