/*
 * Describes the video plugin entry for AbsPluginBuilder. It is a ZIP plugin with id "0202", no
 * package name, fixed size text and its own icon, disabled icon and name resources. It always
 * reports itself as current.
 */
package com.obletec.bplusc.plugin.model;

import com.obletec.bplusc.plugin.PluginType;
import com.renveria.client.R;

public class Plugin0202 extends AbsPluginBuilder {

    @Override
    protected String getPluginId() {
        return "0202";
    }
    
    @Override
    protected String getPackageName() {
        return null;
    }
    
    @Override
    protected String getPluginDir() {
        // This directory sits under the same Plugins root that PluginButtonClickListener sends as
        // UNZIP_PATH.
        return "/data/data/com.renveria.client/Plugins/video/";
    }

    @Override
    protected String getSize() {
        return "5.35M";
    }

    @Override
    protected int getIconResId() {
        return R.drawable.setting_plugin_icon_video;
    }

    @Override
    protected int getDisabledIconResId() {
        return R.drawable.setting_plugin_icon_video_d;
    }

    @Override
    protected int getNameResId() {
        return R.string.plug_in_name_video;
    }


    @Override
    protected PluginType getType() {
        return PluginType.ZIP_PLUG_IN;
    }

    @Override
    protected boolean isCurrent() {
        return true;
    }
}
