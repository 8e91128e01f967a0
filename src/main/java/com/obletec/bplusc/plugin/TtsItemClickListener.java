/*
 * Handles taps on TTS voice rows by moving each row through its download state machine, against
 * the shared TTSManagement. The tapped RelativeLayout carries its PluginInfoData as its tag. Each
 * branch updates data.state and then queues, starts, pauses or updates a download, or sends an
 * unzip broadcast to the TTS folder. The row is then redrawn from the new state. Branches that
 * return leave the row as it was drawn.
 */
package com.obletec.bplusc.plugin;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obletec.bplusc.httpservice.download.DownloadUtils;
import com.obletec.bplusc.httpservice.network.ConnectionManager;
import com.obletec.bplusc.plugin.model.PluginInfoData;
import com.obletec.bplusc.util.StorageUtils;
import com.renveria.client.R;

/**
 * TTS
 * 
 */
class TtsItemClickListener implements View.OnClickListener
{
    /**
     * The owning screen; it serves as the Context for toasts and holds the download queue state
     * and the install timestamp.
     */
    final TTSManagement management;

	TtsItemClickListener(TTSManagement ttsmanagement)
	{
		management = ttsmanagement;
	}

    public void onClick(View v)
    {
        // Taps on views without data do nothing.
        PluginInfoData data = (PluginInfoData) v.getTag();
        if (null != data)
        {
            RelativeLayout layout = (RelativeLayout) v;
            switch (data.state)
            {
                case CAN_DOWNLOAD:
                    // Without mounted storage or without a network, a toast explains why and the
                    // row stays downloadable.
                    if (StorageUtils.isSdcardMounted())
                    {
                        if (!ConnectionManager.getInstance().isNetworkAvailable())
                        {
                            Toast.makeText(management, management.getString(R.string.network_error_hint), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        else
                        {
                            data.state = PluginState.DOWNLOADING;

                            // If a download is already running, this row waits in the queue.
                            // Otherwise it is stored as the pending row before startDownload is
                            // called.
                            if (management.downloadingItem != null)
                            {
                                management.enqueueDownload(layout);
                            }
                            else
                            {
                                // 当前处于等待下载状态
                                management.pendingItem = layout;
                                // 开始下载
                                management.startDownload();
                            }

                            // Tracks which voice was chosen, only after a download was started or
                            // queued.
                            if (data.pluginId.equals("0401"))
                            {
                            	management.eventId = "set_pm_TTS_man";
                                management.startTrackOnEvent(management.eventId, "");
                            }
                            else if (data.pluginId.equals("0402"))
                            {
                            	management.eventId = "set_pm_TTS_woman";
                                management.startTrackOnEvent(management.eventId, "");
                            }

                        }
                    }
                    else
                    {
                        Toast.makeText(management, R.string.plug_in_no_sdcard_alert, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    break;
                case DOWNLOADING:
                {
                    // Running or queued downloads pause on tap; a later tap in PAUSE resumes them.
                    data.state = PluginState.PAUSE;
                    management.pauseDownload(layout);
                    break;
                }
                case WAITING:
                    data.state = PluginState.PAUSE;
                    management.pauseDownload(layout);
                    break;
                case CAN_INSTALL:
                {
                    // 防止短时间内重复触发解压
                    if (System.currentTimeMillis() - management.lastInstallTime > 10000L)
                    {
                        // The timestamp is set before the broadcast, so taps within 10000 ms of it
                        // return without redrawing. A request at 0 ms blocks a tap at 9000 ms but
                        // not one at 10001 ms.
                        management.lastInstallTime = System.currentTimeMillis();
                        // TtsUnzipReceiver handles the completion broadcast that carries the same
                        // plugin id and updates the row.
                        Intent intent = new Intent("PLUGIN_UNZIP_ACTIONcom.renveria.client");
                        intent.putExtra("ZIP_PATH", data.zipPath);
                        intent.putExtra("UNZIP_PATH", "/sdcard/com.renveria.client/TTS/");
                        intent.putExtra("PLUGIN_ID_TAG", data.pluginId);
                        if (DownloadUtils.getAppContext() != null)
                        {
                            // Limiting the broadcast to this app's package keeps it within the
                            // app.
                            intent.setPackage(DownloadUtils.getAppContext().getPackageName());
                            DownloadUtils.getAppContext().sendBroadcast(intent);
                        }
                    }
                    else
                    {
                        return;
                    }
                    break;
                }
                case INSTALLING:
                {
                    // A tap during install is treated as a pause.
                    data.state = PluginState.PAUSE;
                    management.pauseDownload(layout);
                    break;
                }
                case CAN_USE:
                {
                	// Only the state changes here: the row is not redrawn and this listener
                	// applies no voice.
                	data.state = PluginState.USING;
                    return;
                }
                case CAN_UPDATE:
                    // 升级时先记录进入下载队列
                    data.state = PluginState.DOWNLOADING;
                    // The state was set to DOWNLOADING first, so the redraw shows the update as
                    // downloading.
                    management.startUpdate();
                    break;
                case PAUSE:
                {
                    // Resuming needs a network; without one the row stays paused and is not
                    // redrawn.
                    if (!ConnectionManager.getInstance().isNetworkAvailable())
                    {
                        Toast.makeText(management, management.getString(R.string.network_error_hint), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else
                    {
                        data.state = PluginState.DOWNLOADING;
                        management.enqueueDownload(layout);
                    }
                    break;
                }
                default:
                    break;
            }
            // Only branches that break reach this redraw.
            TTSManagement.updateItemState(layout, data.state);
        }
    }
}
