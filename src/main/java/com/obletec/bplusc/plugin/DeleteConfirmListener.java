/*
 * Confirms a plugin delete from the detail screen and puts the shown plugin back to the
 * downloadable state.
 */
package com.obletec.bplusc.plugin;

import android.view.View;

import com.obletec.bplusc.reader.ui.CustomDialog;

/**
 * 删除插件：删除解压目录，恢复为可下载
 */
class DeleteConfirmListener implements View.OnClickListener {

    final PluginDeleteDialog deleteDialog;

    final CustomDialog dialog;

    DeleteConfirmListener(PluginDeleteDialog deleteDialog, CustomDialog dialog) {
        this.deleteDialog = deleteDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog must belong to a PluginInfo activity; any other host makes this cast throw.
        PluginInfo pluginInfo = (PluginInfo) deleteDialog.getActivity();
        PluginHelper.deleteFileAtPath(pluginInfo.pluginData.pluginDir);
        pluginInfo.pluginData.installed = false;
        pluginInfo.pluginData.version = "0.0";
        // Static, so it updates whatever detail view PluginInfo currently shows.
        PluginInfo.updateState(PluginState.CAN_DOWNLOAD);
        dialog.dismiss();
    }
}
