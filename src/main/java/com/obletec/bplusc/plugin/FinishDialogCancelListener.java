/*
 * Closes the install-finished dialog and leaves the TTS screen open and the saved voice unchanged.
 */
package com.obletec.bplusc.plugin;

import android.view.View;

class FinishDialogCancelListener implements View.OnClickListener {

    final TtsUnzipReceiver receiver;

    final FinishPluginDialog dialog;

    FinishDialogCancelListener(TtsUnzipReceiver receiver, FinishPluginDialog dialog) {
        this.receiver = receiver;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
