/*
 * A plain Dialog subclass that only passes the context and theme through.
 */
package com.obletec.bplusc.plugin;

import android.app.Dialog;
import android.content.Context;

public class PluginDialog extends Dialog {

    public PluginDialog(Context context, int theme) {
        super(context, theme);
    }
}
