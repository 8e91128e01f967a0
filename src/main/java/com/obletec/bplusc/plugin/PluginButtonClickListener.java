/*
 * Handles taps on a plugin's action button by switching on the current PluginState held in the
 * shared PluginInfo. Depending on the state, a tap starts or resumes a download, pauses it,
 * installs the downloaded file, or begins removing an installed plugin. The download paths check
 * the SD card and the network first; if either check fails, they show a toast and return without
 * changing the state. A ZIP install is not unpacked here: a broadcast carries the archive path,
 * the target directory and the plugin id to whoever does the unzip. Every branch that does not
 * return early ends by passing the resulting state to PluginInfo.updateState.
 */
package com.obletec.bplusc.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.obletec.bplusc.httpservice.download.DownloadUtils;
import com.obletec.bplusc.httpservice.network.ConnectionManager;
import com.obletec.bplusc.util.StorageUtils;
import com.renveria.client.R;

/**
 * 监听插件下载状态 按钮点击事件
 * 
 * */
class PluginButtonClickListener implements View.OnClickListener {

    /**
     * The listener reads and changes this PluginInfo's pluginData, installType, downloadTask and
     * lastClickTime directly. The same object also serves as the Context for toasts and as the
     * fragment host for the delete dialog.
     */
    final PluginInfo pluginInfo;

    PluginButtonClickListener(PluginInfo pluginInfo) {
        this.pluginInfo = pluginInfo;
    }

    @Override
    public void onClick(View view) {
        // With no plugin data there is nothing to act on, so even the final updateState is
        // skipped.
        if (pluginInfo.pluginData == null) {
            return;
        }
        switch (pluginInfo.pluginData.state) {
        case CAN_DOWNLOAD:
        case CAN_UPDATE:
            // installType records which kind of package is being fetched. Plugin types other than
            // APK and ZIP leave it unchanged.
            switch (pluginInfo.pluginData.type) {
            case APK_PLUG_IN:
                pluginInfo.installType = "apk";
                break;
            case ZIP_PLUG_IN:
                pluginInfo.installType = "zip";
                break;
            default:
                break;
            }
            if (!StorageUtils.isSdcardMounted()) {
                Toast.makeText(pluginInfo, R.string.plug_in_no_sdcard_alert,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (!ConnectionManager.getInstance().isNetworkAvailable()) {
                Toast.makeText(pluginInfo,
                        pluginInfo.getString(R.string.network_error_hint),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // The state is set before the download starts, so the updateState call at the end
            // shows it as downloading.
            pluginInfo.pluginData.state = PluginState.DOWNLOADING;
            // The first download creates the task. A later tap, such as one in CAN_UPDATE, reuses
            // the existing task.
            if (pluginInfo.downloadTask == null) {
                pluginInfo.createDownloadTask();
                pluginInfo.startDownload();
            } else {
                pluginInfo.startDownload();
            }
            break;
        case DOWNLOADING:
            pluginInfo.pluginData.state = PluginState.PAUSE;
            pluginInfo.pauseDownload();
            break;
        // A tap while installing is treated exactly like one while downloading: the state becomes
        // PAUSE and the download is paused.
        case INSTALLING:
            pluginInfo.pluginData.state = PluginState.PAUSE;
            pluginInfo.pauseDownload();
            break;
        case CAN_INSTALL:
            // Install taps are accepted at most once every 10 seconds. For example, a tap at 20000
            // ms after a last accepted tap at 8000 ms passes, because the gap of 12000 ms is over
            // 10000. A tap 4000 ms after the last accepted one returns without any state update.
            if (System.currentTimeMillis() - pluginInfo.lastClickTime > 10000) {
                pluginInfo.lastClickTime = System.currentTimeMillis();
            } else {
                return;
            }
            if (pluginInfo.pluginData.localPath != null) {
                // 安装
                switch (pluginInfo.pluginData.type) {
                case APK_PLUG_IN:
                    PluginInfo.installApk(pluginInfo,
                            pluginInfo.pluginData.localPath);
                    break;
                case ZIP_PLUG_IN:
                    // 发送解压插件压缩包的广播
                    Intent intent = new Intent("PLUGIN_UNZIP_ACTIONcom.renveria.client");
                    intent.putExtra("ZIP_PATH", pluginInfo.pluginData.localPath);
                    String unzipPath = "/data/data/com.renveria.client/Plugins/";
                    intent.putExtra("UNZIP_PATH", unzipPath);
                     intent.putExtra("PLUGIN_ID_TAG",pluginInfo.pluginData.pluginId);
                    // Without an application context the unzip broadcast is not sent. The state
                    // update below still runs.
                    if(DownloadUtils.getAppContext()!=null) {
                        intent.setPackage(DownloadUtils.getAppContext().getPackageName());
                        DownloadUtils.getAppContext().sendBroadcast(intent);
                    }
                    break;
                default:
                    break;
                }
            } else {
                // With no local file, the path is rebuilt from the download URL's file name with
                // ".apk" appended, and it is installed as an APK whatever the plugin type. With
                // neither a path nor a URL, the plugin goes back to CAN_DOWNLOAD and the method
                // returns before the final update.
                if (pluginInfo.pluginData.downloadUrl != null) {
                    pluginInfo.pluginData.localPath = "/sdcard/BookReaderClient/Books/"
                            + DownloadUtils.getDownloadFileName(pluginInfo.pluginData.downloadUrl)
                            + ".apk";
                    PluginInfo.installApk(pluginInfo,
                            pluginInfo.pluginData.localPath);
                } else {
                    PluginInfo.updateState(PluginState.CAN_DOWNLOAD);
                    return;
                }
            }
            break;
        // A waiting download is paused in the same way as an active one.
        case WAITING:
            pluginInfo.pluginData.state = PluginState.PAUSE;
            pluginInfo.pauseDownload();
            break;
        case CAN_USE:
        case USING:
            // For an installed plugin the tap starts removal but leaves the state as it is. APK
            // plugins get a system uninstall by package name, and PluginPackageReceiver later
            // handles ACTION_PACKAGE_REMOVED. ZIP plugins get PluginDeleteDialog with the argument
            // "type" set to 2.
            switch (pluginInfo.pluginData.type) {
            case APK_PLUG_IN:
                PluginHelper.startUninstall(pluginInfo,
                        pluginInfo.pluginData.packageName);
                pluginInfo.installType = "apk";
                break;
            case ZIP_PLUG_IN:
                PluginDeleteDialog dialog = new PluginDeleteDialog();
                Bundle arguments = new Bundle();
                arguments.putInt("type", 2);
                dialog.setArguments(arguments);
                dialog.show(pluginInfo.getSupportFragmentManager(), "dialog");
                pluginInfo.installType = "zip";
                break;
            default:
                break;
            }
            break;
        case PAUSE:
            // Resuming from PAUSE checks only the network, not the SD card, and restarts with
            // startDownload.
            if (!ConnectionManager.getInstance().isNetworkAvailable()) {
                Toast.makeText(pluginInfo,
                        pluginInfo.getString(R.string.network_error_hint),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            pluginInfo.pluginData.state = PluginState.DOWNLOADING;
            pluginInfo.startDownload();
            break;
        default:
            break;
        }
        // This runs for every branch that did not return early, including states the switch does
        // not handle, which leave the state unchanged.
        PluginInfo.updateState(pluginInfo.pluginData.state);
    }
}
