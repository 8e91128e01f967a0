/*
 * Closes the plugin delete dialog without deleting anything, so the plugin's files and state stay
 * as they were.
 */
package com.obletec.bplusc.plugin;

import android.view.View;

import com.obletec.bplusc.reader.ui.CustomDialog;

class DeleteCancelListener implements View.OnClickListener {

    final PluginDeleteDialog deleteDialog;

    final CustomDialog dialog;

    DeleteCancelListener(PluginDeleteDialog deleteDialog, CustomDialog dialog) {
        this.deleteDialog = deleteDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
