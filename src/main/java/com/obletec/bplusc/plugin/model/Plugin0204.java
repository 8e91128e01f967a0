/*
 * Describes the office plugin entry for AbsPluginBuilder. As an APK plugin, it is identified by an
 * Android package name and has no unpack directory, so getPluginDir returns null. It always
 * reports itself as current.
 */
package com.obletec.bplusc.plugin.model;

import com.obletec.bplusc.plugin.PluginType;
import com.renveria.client.R;

public class Plugin0204 extends AbsPluginBuilder {

    @Override
    protected String getPluginId() {
        return "0204";
    }
    
    @Override
    protected String getPackageName() {
        // For APK plugins, PluginButtonClickListener uninstalls by package name and
        // PluginPackageReceiver matches broadcasts against it.
        return "com.ophone.reader.office";
    }
    
    @Override
    protected String getPluginDir() {
        return null;
    }

    @Override
    protected String getSize() {
        return "7.23M";
    }

    @Override
    protected int getIconResId() {
        return R.drawable.setting_plugin_icon_office;
    }

    @Override
    protected int getDisabledIconResId() {
        return R.drawable.setting_plugin_icon_office_d;
    }

    @Override
    protected int getNameResId() {
        return R.string.plug_in_name_office;
    }

    @Override
    protected PluginType getType() {
        return PluginType.APK_PLUG_IN;
    }

    @Override
    protected boolean isCurrent() {
        return true;
    }
}
