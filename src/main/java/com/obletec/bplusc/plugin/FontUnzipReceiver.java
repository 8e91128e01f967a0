/*
 * Receives unzip results for font plugins and updates the matching font rows. It reads the plugin
 * id and a text result from the broadcast and builds fresh PluginInfoData for that id. On a
 * successful completion it marks the data installed and shows the row as usable. On failure it
 * marks the data uninstalled with version 0.0 and shows the row as downloadable again. Rows are
 * looked up in the static FontManagement.pluginItems map, so the font screen must have filled that
 * map first.
 */
package com.obletec.bplusc.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.obletec.bplusc.plugin.model.PluginInfoData;

class FontUnzipReceiver extends BroadcastReceiver
{
    final FontManagement management;

    /**
	 * 广播接收构造. 构造字体管理器接收广播
	 */
	FontUnzipReceiver(FontManagement fontmanagement)
	{
		super();
		management = fontmanagement;
	}
    
    /**
     * 接收broadcast
     */
    public void onReceive(Context context, Intent intent)
    {
        // The action is read here but checked only after the extras are validated and the info is
        // built.
        final String action = intent.getAction();
        String pluginID = intent.getStringExtra("PLUGIN_ID_TAG");
        String result = intent.getStringExtra("PLUGIN_IS_SUCCESS");

        // Broadcasts with no id, no result or no row map are dropped before any work is done.
        if (pluginID == null || pluginID.equals(""))
        {
            return;
        }
        else if (result == null || result.equals(""))
        {
            return;
        }
        else if (null == FontManagement.pluginItems)
        {
            return;
        }

        // Builds a new info object instead of reading the row's tag, so installed and version are
        // set on this new object.
        PluginInfoData data = PluginHelper.createPluginInfo(management, pluginID);

        if (action.equals("PLUGIN_UNZIP_COMPLETEDcom.renveria.client"))
        {
            // The result is compared as text: only "true" and "false" are handled, and any other
            // string changes nothing.
            if (result.equals("true"))
            {
                /* 显示当前插件 */
                if (pluginID.equals("0301"))
                {
                    // Only ids 0301, 0302, 0303 and 0304 are handled; any other id falls through
                    // with no change.
                    data.installed = true;
                    RelativeLayout layout = FontManagement.pluginItems.get("0301");
                    FontManagement.updateItemState(layout, PluginState.CAN_USE);
                }
                else if (pluginID.equals("0302"))
                {
                    data.installed = true;
                    RelativeLayout layout = FontManagement.pluginItems.get("0302");
                    FontManagement.updateItemState(layout, PluginState.CAN_USE);
                }
                else if (pluginID.equals("0303"))
                {
                    data.installed = true;
                    RelativeLayout layout = FontManagement.pluginItems.get("0303");
                    FontManagement.updateItemState(layout, PluginState.CAN_USE);
                }
                else if (pluginID.equals("0304"))
                {
                    data.installed = true;
                    RelativeLayout layout = FontManagement.pluginItems.get("0304");
                    FontManagement.updateItemState(layout, PluginState.CAN_USE);
                }
            }
            else if (result.equals("false"))
            {
                // 字体数据解压失败
                if (pluginID.equals("0301"))
                {
                    // A failed unzip resets the version to 0.0 and offers the download again.
                    data.installed = false;
                    data.version = "0.0";
                    RelativeLayout layout = FontManagement.pluginItems.get("0301");
                    FontManagement.updateItemState(layout, PluginState.CAN_DOWNLOAD);
                }
                else if (pluginID.equals("0302"))
                {
                    data.installed = false;
                    data.version = "0.0";
                    RelativeLayout layout = FontManagement.pluginItems.get("0302");
                    FontManagement.updateItemState(layout, PluginState.CAN_DOWNLOAD);
                }
                else if (pluginID.equals("0303"))
                {
                    data.installed = false;
                    data.version = "0.0";
                    RelativeLayout layout = FontManagement.pluginItems.get("0303");
                    FontManagement.updateItemState(layout, PluginState.CAN_DOWNLOAD);
                }
                else if (pluginID.equals("0304"))
                {
                    data.installed = false;
                    data.version = "0.0";
                    RelativeLayout layout = FontManagement.pluginItems.get("0304");
                    FontManagement.updateItemState(layout, PluginState.CAN_DOWNLOAD);
                }
            }
        }
    }
}
