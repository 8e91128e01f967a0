/*
 * Describes the PDF plugin entry for AbsPluginBuilder. It is a ZIP plugin with id "0203" that has
 * no package name, unpacks under the app's private Plugins/pdf directory, and is always current.
 */
package com.obletec.bplusc.plugin.model;

import com.obletec.bplusc.plugin.PluginType;
import com.renveria.client.R;

public class Plugin0203 extends AbsPluginBuilder {

    @Override
    protected String getPluginId() {
        return "0203";
    }
    
    @Override
    protected String getPackageName() {
        return null;
    }
    
    @Override
    protected String getPluginDir() {
        return "/data/data/com.renveria.client/Plugins/pdf/";
    }

    @Override
    protected String getSize() {
        return "2.84M";
    }

    @Override
    protected int getIconResId() {
        // Returns 0, so this entry supplies no drawable resource id for its icon.
        return 0;
    }

    @Override
    protected int getNameResId() {
        return R.string.plug_in_name_pdf;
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
