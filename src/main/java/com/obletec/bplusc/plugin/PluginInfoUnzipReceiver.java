/*
 * Updates the open detail screen when an unzip-complete broadcast arrives for the plugin it shows.
 * It acts only while PluginInfo.currentView is set, only for ids 0202 and 0203, and only when the
 * broadcast id equals the shown plugin's id. Any other id or result string is ignored.
 */
package com.obletec.bplusc.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obletec.bplusc.plugin.model.PluginInfoData;

class PluginInfoUnzipReceiver extends BroadcastReceiver {
    final PluginInfo pluginInfo;

    PluginInfoUnzipReceiver(PluginInfo pluginInfo) {
        this.pluginInfo = pluginInfo;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        String pluginId;
        String isSuccess;

        // 获取插件ID及解压结果
        pluginId = intent.getStringExtra("PLUGIN_ID_TAG");
        isSuccess = intent.getStringExtra("PLUGIN_IS_SUCCESS");
        // Null when no PluginInfo screen is open, so a broadcast then changes nothing.
        if (PluginInfo.currentView != null) {
            PluginInfoData info = (PluginInfoData) PluginInfo.currentView.getTag();

            // Both extras must be present and non-empty. Example: id "0202" with "true" while 0202
            // is shown goes on, while the same broadcast with 0203 shown does nothing.
            if (pluginId != null && !pluginId.equals("") && isSuccess != null
                    && !isSuccess.equals("") && info != null
                    && action.equals("PLUGIN_UNZIP_COMPLETEDcom.renveria.client")) {
                if (isSuccess.equals("true")) {
                       if (pluginId
                            .equals("0203")
                            && info.pluginId
                                    .equals("0203")) {
                        // The plugin is installed and in use right after a successful unzip.
                        pluginInfo.pluginData.installed = true;
                        PluginInfo.updateState(PluginState.USING);
                    } else if (pluginId
                            .equals("0202")
                            && info.pluginId
                                    .equals("0202")) {
                        pluginInfo.pluginData.installed = true;
                        PluginInfo.updateState(PluginState.USING);
                    }
                     
                } else if (isSuccess.equals("false")) {
                     if (pluginId
                            .equals("0203")
                            && info.pluginId
                                    .equals("0203")) {
                        // A failed unzip resets installed and version and offers the download
                        // again.
                        pluginInfo.pluginData.installed = false;
                        pluginInfo.pluginData.version = "0.0";
                        PluginInfo.updateState(PluginState.CAN_DOWNLOAD);
                    } else if (pluginId
                            .equals("0202")
                            && info.pluginId
                                    .equals("0202")) {
                        pluginInfo.pluginData.installed = false;
                        pluginInfo.pluginData.version = "0.0";
                        PluginInfo.updateState(PluginState.CAN_DOWNLOAD);
                    } 
                    
                    
                }
            }
        }
    }
}
