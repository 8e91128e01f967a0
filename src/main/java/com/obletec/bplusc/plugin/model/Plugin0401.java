/*
 * Describes TTS resource entry "0401" for AbsPluginBuilder. It is a ZIP plugin unpacked under
 * TTS/Male on the SD card, and its package name is empty.
 */
package com.obletec.bplusc.plugin.model;

import com.obletec.bplusc.plugin.PluginType;
import com.obletec.bplusc.settings.AppSettings;
import com.renveria.client.R;

public class Plugin0401 extends AbsPluginBuilder {

    @Override
    protected String getPluginId() {
        return "0401";
    }
    
    @Override
    protected String getPackageName() {
        return "";
    }
    
    @Override
    protected String getPluginDir() {
        return "/sdcard/com.renveria.client/TTS/Male/";
    }

    @Override
    protected String getSize() {
        return "3.36M";
    }

    @Override
    protected int getIconResId() {
        return R.drawable.tts_male_icon;
    }

    @Override
    protected int getNameResId() {
        return R.string.plug_in_name_0401_male;
    }

    @Override
    protected PluginType getType() {
        return PluginType.ZIP_PLUG_IN;
    }

    @Override
    protected boolean isCurrent() {
        // The entry is current when the TTS type setting is 0; Plugin0402 tests for 1.
        // PluginInstallTask judges this id's install by hasMaleTtsResource.
        return AppSettings.getCurrentTtsType() == 0;
    }
}
