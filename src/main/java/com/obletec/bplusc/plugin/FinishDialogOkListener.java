/*
 * Handles the confirm button of the finish dialog shown after a TTS unzip.
 */
package com.obletec.bplusc.plugin;

import android.view.View;

import com.obletec.bplusc.settings.AppSettings;

/**
 * 返回阅读：使用刚安装的语音，关闭TTS管理界面
 */
class FinishDialogOkListener implements View.OnClickListener {

    final TtsUnzipReceiver receiver;

    final FinishPluginDialog dialog;

    final String pluginID;

    FinishDialogOkListener(TtsUnzipReceiver receiver, FinishPluginDialog dialog, String pluginID) {
        this.receiver = receiver;
        this.dialog = dialog;
        this.pluginID = pluginID;
    }

    @Override
    public void onClick(View v) {
        // Plugin id 0401 maps to TTS type 0 and any other id to 1; commit saves the choice before
        // the screen closes.
        AppSettings.setCurrentTtsType("0401".equals(pluginID) ? 0 : 1);
        AppSettings.commit();
        dialog.dismiss();
        receiver.management.finish();
    }
}
