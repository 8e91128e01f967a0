/*
 * States shown for a plugin on the list and detail screens, each with a label taken from a string
 * array.
 */
package com.obletec.bplusc.plugin;

import android.content.Context;

import com.renveria.client.R;

public enum PluginState {
    CAN_DOWNLOAD, DOWNLOADING, WAITING, PAUSE, CAN_INSTALL, INSTALLING, CAN_USE, USING, CAN_UPDATE;

    /**
     * The text that names this state, from plug_in_state_labels (in the enum's order).
     */
    public String getLabel(Context context) {
        // Example: PAUSE has ordinal 3, so it shows the fourth string; an array shorter than the
        // enum throws.
        return context.getResources().getStringArray(R.array.plug_in_state_labels)[ordinal()];
    }
}
