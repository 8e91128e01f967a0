/*
 * Keeps one plugin's state in step with package broadcasts, acting only when the broadcast's
 * package matches pluginData.packageName. An added package moves the plugin to USING and deletes
 * the downloaded file and its download record. A removed package marks it not installed, moves it
 * to CAN_DOWNLOAD and deletes the file.
 */
package com.obletec.bplusc.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obletec.bplusc.httpservice.download.DownloadUtils;

/**
 * 监听插件安装状态广播
 * 
 * */
class PluginPackageReceiver extends BroadcastReceiver {
    final PluginInfo pluginInfo;

    PluginPackageReceiver(PluginInfo pluginInfo) {
        this.pluginInfo = pluginInfo;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String data = intent.getDataString();
        if (data == null) {// 解压完毕的广播不带包名
            return;
        }
        // 去掉 "package:" 前缀
        String packageName = data.substring(8);
        if (packageName.equals(pluginInfo.pluginData.packageName)) {
            if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {// 收到安装成功的广播
                PluginInfo.updateState(PluginState.USING);
                pluginInfo.pluginData.version = "0.0";
                PluginHelper.deleteFileAtPath(pluginInfo.pluginData.localPath);
                DownloadUtils.clearDownloadRecord(pluginInfo.pluginData.pluginId);
            } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {// 收到删除插件成功的广播消息
                pluginInfo.pluginData.installed = false;
                PluginInfo.updateState(PluginState.CAN_DOWNLOAD);
                PluginHelper.deleteFileAtPath(pluginInfo.pluginData.localPath);
            } else if (action
                    .equals("PLUGIN_UNZIP_COMPLETEDcom.renveria.client")) {// 插件解压安装完毕的广播消息
                PluginInfo.updateState(PluginState.CAN_USE);
            }
        }
    }
}
