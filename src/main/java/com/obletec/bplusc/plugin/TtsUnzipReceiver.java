/*
 * Receives unzip results for TTS voice plugins, updates the voice rows and may offer a completion
 * dialog. It builds fresh PluginInfoData for the reported id. On success the row is drawn as in
 * use; on failure it is drawn as downloadable with version 0.0. After that, a successful TTS
 * install shows FinishPluginDialog when a reader is open or the screen was opened from a reader.
 * Rows come from the static TTSManagement.pluginItems map.
 */
package com.obletec.bplusc.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.obletec.bplusc.plugin.model.PluginInfoData;
import com.obletec.bplusc.reader.book.BookReader;
import com.obletec.bplusc.reader.localbook.LocalBookReader;

/**
 * 解压缩服务的广播接收类
 * 
 */
class TtsUnzipReceiver extends BroadcastReceiver
{
    final TTSManagement management;

	/**
	 * 广播接收构造. 构造TTS管理器接收广播
	 */
	TtsUnzipReceiver(TTSManagement ttsmanagement)
	{
		super();
		management = ttsmanagement;
	}

    /**
     * 接收broadcast
     */
    public void onReceive(Context context, Intent intent)
    {
        String action = "PLUGIN_UNZIP_COMPLETEDcom.renveria.client";

        if (action.equals(intent.getAction()))
        {
            String pluginID = intent.getStringExtra("PLUGIN_ID_TAG");
            String result = intent.getStringExtra("PLUGIN_IS_SUCCESS");

            // A missing id, a missing result or an empty result stops handling.
            if (null == pluginID || null == result || result.equals(""))
            {
                return;
            }

            // This is a new info object, not the row's tag, so the installed and version changes
            // are made on it.
            PluginInfoData data = PluginHelper.createPluginInfo(management, pluginID);
            // Row updates need both the row map and the info; the dialog step below still runs
            // when either is null.
            if (null != TTSManagement.pluginItems && null != data)
            {
                if (result.equals("true"))
                {
                    if (pluginID.equals("0401"))
                    {
                        data.installed = true;
                        RelativeLayout layout = TTSManagement.pluginItems.get("0401");
                        // Unlike the font list, a successful voice install goes straight to USING
                        // rather than CAN_USE.
                        TTSManagement.updateItemState(layout, PluginState.USING);
                    }
                    else if (pluginID.equals("0402"))
                    {
                        data.installed = true;
                        RelativeLayout layout = TTSManagement.pluginItems.get("0402");
                        TTSManagement.updateItemState(layout, PluginState.USING);
                    }
                }
                else if (result.equals("false"))
                {
                    if (pluginID.equals("0401"))
                    {
                        data.installed = false;
                        // A failed unzip resets the version to 0.0 and offers the download again.
                        data.version = "0.0";
                        RelativeLayout layout = TTSManagement.pluginItems.get("0401");
                        TTSManagement.updateItemState(layout, PluginState.CAN_DOWNLOAD);
                    }
                    else if (pluginID.equals("0402"))
                    {
                        data.installed = false;
                        data.version = "0.0";
                        RelativeLayout layout = TTSManagement.pluginItems.get("0402");
                        TTSManagement.updateItemState(layout, PluginState.CAN_DOWNLOAD);
                    }
                }
            }

            // Ids starting with 04 cover both voices. The dialog appears only if a book reader
            // instance exists or the screen was opened from a reader.
            if (pluginID.startsWith("04") && result.equals("true") && (BookReader.getInstance() != null
                    || LocalBookReader.getInstance() != null || management.fromReader))
            {
                try
                {
                    // The dialog uses the management screen as its context; any exception while
                    // building or showing it is caught and printed.
                    final FinishPluginDialog finishDialog = new FinishPluginDialog(management);
                    finishDialog.setTitleText(data.nameResId);
                    // The OK and cancel listeners receive this receiver and the dialog; the OK
                    // listener also gets the plugin id.
                    finishDialog.setOkListener(new FinishDialogOkListener(this, finishDialog, pluginID)).setCancelListener(
                            new FinishDialogCancelListener(this, finishDialog));
                    finishDialog.show();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
