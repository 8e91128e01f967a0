package com.obletec.bplusc.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obletec.bplusc.plugin.model.PluginInfoData;

class PluginUnzipReceiver2 extends BroadcastReceiver {
    final PluginInfo pluginInfo;

    PluginUnzipReceiver2(PluginInfo pluginInfo) {
        this.pluginInfo = pluginInfo;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        String tmp_tag;
        String isSuccess;

        // 获取插件ID及解压结果
        tmp_tag = intent.getStringExtra("PLUGIN_ID_TAG");
        isSuccess = intent.getStringExtra("PLUGIN_IS_SUCCESS");
        if (PluginInfo.currentView != null) {
            PluginInfoData info = (PluginInfoData) PluginInfo.currentView.getTag();

            if (tmp_tag != null && !tmp_tag.equals("") && isSuccess != null
                    && !isSuccess.equals("") && info != null
                    && action.equals("PLUGIN_UNZIP_COMPLETEDcom.renveria.client")) {
                if (isSuccess.equals("true")) {
                       if (tmp_tag
                            .equals("0203")
                            && info.pluginId
                                    .equals("0203")) {
                        pluginInfo.pluginData.installed = true;
                        PluginInfo.updateState(PluginState.USING);
                    } else if (tmp_tag
                            .equals("0202")
                            && info.pluginId
                                    .equals("0202")) {
                        pluginInfo.pluginData.installed = true;
                        PluginInfo.updateState(PluginState.USING);
                    }
                     
                } else if (isSuccess.equals("false")) {
                     if (tmp_tag
                            .equals("0203")
                            && info.pluginId
                                    .equals("0203")) {
                        pluginInfo.pluginData.installed = false;
                        pluginInfo.pluginData.version = "0.0";
                        PluginInfo.updateState(PluginState.CAN_DOWNLOAD);
                    } else if (tmp_tag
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
