/*
 * Handles taps on font rows by moving each row through its download state machine. The tapped view
 * is a RelativeLayout whose tag is its PluginInfoData. Each branch changes data.state and then
 * either calls into the shared FontManagement (download queue, pause, update, use) or sends an
 * unzip broadcast. After that the row is redrawn from the new state. Branches that end in return
 * leave the row undrawn, either because nothing changed or, for CAN_USE, because useFont takes
 * over. The install throttle timestamp and the current and pending download rows live in
 * FontManagement, so they are shared with that screen.
 */
package com.obletec.bplusc.plugin;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obletec.bplusc.httpservice.download.DownloadUtils;
import com.obletec.bplusc.httpservice.network.ConnectionManager;
import com.obletec.bplusc.plugin.model.PluginInfoData;
import com.obletec.bplusc.util.Logger;
import com.obletec.bplusc.util.StorageUtils;
import com.renveria.client.R;

/**
 * font plugin
 * 
 */
class FontItemClickListener implements View.OnClickListener
{
    /**
     * The owning screen; it serves as the Context for toasts and holds the shared download state.
     */
    final FontManagement management;

    FontItemClickListener(FontManagement fontmanagement)
    {
        management = fontmanagement;
    }

    public void onClick(View v)
    {
        // Rows without tagged data are ignored; the cast assumes that any tag is a PluginInfoData.
        PluginInfoData data = (PluginInfoData) v.getTag();
        if (null != data)
        {
            RelativeLayout layout = (RelativeLayout) v;
        	Logger.debug("plug", "info.plugId:" + data.pluginId);
            // The default font is tracked on every tap, whatever its state, before the switch
            // runs.
            if ("normal".equalsIgnoreCase(data.pluginId))
            {
            	management.eventId = "set_pm_font_default";
                management.startTrackOnEvent(management.eventId, "");
            }
            switch (data.state)
            {
                case CAN_DOWNLOAD:
                    // A download needs mounted external storage and a network. If either is
                    // missing, a toast is shown and the state stays CAN_DOWNLOAD.
                    if (StorageUtils.isSdcardMounted())
                    {
                        if (!ConnectionManager.getInstance().isNetworkAvailable())
                        {
                            Toast.makeText(management, management.getString(R.string.network_error_hint), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        else
                        {
                            // The state is changed before queueing so the row is drawn as
                            // downloading at the end of the method.
                            data.state = PluginState.DOWNLOADING;

                            // If another row is already downloading, this one is queued behind it.
                            // Otherwise it is stored as the pending row before startDownload is
                            // called, and the download begins at once.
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
                            // Tracking events are sent only after a download was actually started
                            // or queued.
                            if (data.pluginId.equals("0301"))
                            {
                            	management.eventId = "set_pm_font_song";
                                management.startTrackOnEvent(management.eventId, "");
                            }
                            else if (data.pluginId.equals("0302"))
                            {
                            	management.eventId = "set_pm_font_regular";
                                management.startTrackOnEvent(management.eventId, "");
                            }
                            else if (data.pluginId.equals("0303"))
                            {
                            	management.eventId = "set_pm_font_optimal";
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
                    // Tapping a running or waiting download pauses it; a later tap in PAUSE
                    // resumes it through enqueueDownload.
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
                        // Only a tap more than 10000 ms after the last install request sends the
                        // unzip broadcast. With a request at 0 ms, a tap at 5000 ms returns
                        // without redrawing, and a tap at 12000 ms sends again. The timestamp is
                        // stored before sending, so repeat taps inside the window are dropped.
                        management.lastInstallTime = System.currentTimeMillis();
                        // The request carries the archive path, the fonts target folder and the
                        // plugin id. FontUnzipReceiver reads the same id from the completion
                        // broadcast to find the row.
                        Intent intent = new Intent("PLUGIN_UNZIP_ACTIONcom.renveria.client");
                        intent.putExtra("ZIP_PATH", data.zipPath);
                        intent.putExtra("UNZIP_PATH", "/sdcard/com.renveria.client/Fonts/");
                        intent.putExtra("PLUGIN_ID_TAG", data.pluginId);
                        // Without an application context no broadcast is sent, but the throttle
                        // time is already updated and the row is redrawn with its state unchanged.
                        if (DownloadUtils.getAppContext() != null)
                        {
                            // Restricting the intent to this app's package keeps the broadcast
                            // from reaching other apps.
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
                    // A tap during install is handled like a tap on a running download: the state
                    // becomes PAUSE and the row is paused.
                    data.state = PluginState.PAUSE;
                    management.pauseDownload(layout);
                    break;
                }
                case CAN_USE:
                {

                    // Unlike the TTS list, using a font also hands its data to
                    // FontManagement.useFont. The method returns before the row is
                    // redrawn.
                    data.state = PluginState.USING;
                    FontManagement.useFont(management, data);
                    return;
                }
                case CAN_UPDATE:
                    // 升级时先记录进入下载队列
                    data.state = PluginState.DOWNLOADING;
                    // The state is set to DOWNLOADING first, so the row is drawn as downloading
                    // even though startUpdate takes no row argument.
                    management.startUpdate();
                    break;
                case PAUSE:
                {
                    // Resuming a paused row needs a network; without one the row stays paused and
                    // is not redrawn.
                    if (!ConnectionManager.getInstance().isNetworkAvailable())
                    {
                        Toast.makeText(management, management.getString(R.string.network_error_hint), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else
                    {
                        data.state = PluginState.DOWNLOADING;
                        // In this branch a resumed row goes through the queue, never straight to
                        // startDownload.
                        management.enqueueDownload(layout);
                    }
                    break;
                }
                default:
                    break;
            }
            // Only branches that did not return reach this line; it redraws the row from whatever
            // state the branch left.
            FontManagement.updateItemState(layout, data.state);
        }
    }
}
