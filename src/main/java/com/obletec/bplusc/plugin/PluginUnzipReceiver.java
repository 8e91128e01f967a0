/*
 * Receives unzip-completed broadcasts for the general plugin screen and updates that screen on
 * success. For ids 0202 and 0203 it marks the row's tagged data installed and shows the installed
 * status text and the plugin's themed icon. For 0401 and 0402 it hands off to
 * PluginManagement.onTtsPluginInstalled. Failed or empty results are ignored, so the row keeps its
 * earlier look.
 */
package com.obletec.bplusc.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletec.bplusc.plugin.model.PluginInfoData;
import com.obletec.bplusc.reader.ui.ThemeColors;
import com.renveria.client.R;

/**
 * 插件解压缩完成的接收类
 * 
 */
class PluginUnzipReceiver extends BroadcastReceiver
{
    final PluginManagement management;

    /**
     * 构造函数
     */
    PluginUnzipReceiver(PluginManagement pluginmanagement)
    {
        super();
        management = pluginmanagement;
    }

    /**
     * OnReceive
     */
    public void onReceive(final Context context, final Intent intent)
    {
        if ("PLUGIN_UNZIP_COMPLETEDcom.renveria.client".equals(intent.getAction()))
        {
            String pluginID = intent.getStringExtra("PLUGIN_ID_TAG");
            String result = intent.getStringExtra("PLUGIN_IS_SUCCESS");

            // A missing or empty result, a "false" result, or a missing id ends handling with no
            // change.
            if (result == null || result.equals("") || result.equals("false") || pluginID == null)
            {
                return;
            }

            if (pluginID.equals("0202"))
            {
                // The row's own tag object is updated here, so later reads of the row see
                // installed as true; pluginItem0202 must already have been built.
                PluginInfoData data = (PluginInfoData) management.pluginItem0202.getTag();
                TextView status = (TextView) management.pluginItem0202.findViewById(R.id.plugin_item_status);
                data.installed = true;
                status.setText(R.string.plug_in_manage_status_installed);
                ImageView pluginIcon = (ImageView) management.pluginItem0202.findViewById(R.id.plugin_item_icon);
                // The icon drawable is looked up by the data's icon name through ThemeColors.
                pluginIcon.setBackgroundDrawable(ThemeColors.getDrawable(data.iconName));
            }

            else if (pluginID.equals("0203"))
            {
                PluginInfoData data = (PluginInfoData) management.pluginItem0203.getTag();
                TextView status = (TextView) management.pluginItem0203.findViewById(R.id.plugin_item_status);
                data.installed = true;
                status.setText(R.string.plug_in_manage_status_installed);
                ImageView pluginIcon = (ImageView) management.pluginItem0203.findViewById(R.id.plugin_item_icon);
                pluginIcon.setBackgroundDrawable(ThemeColors.getDrawable(data.iconName));
            }

            else if (pluginID.equals("0402") || pluginID.equals("0401"))
            {
                // Both voice ids share one callback in the management screen.
                management.onTtsPluginInstalled();
            }
        }
    }
}
