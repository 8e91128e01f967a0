/*
 * Top plugin screen. It lists three plugins by id, each of which opens PluginInfo, and two entry
 * rows that open the TTS and font screens. The list is rebuilt in onResume from fresh plugin data.
 * The unzip receiver stays registered from onCreate to onDestroy, so it also hears broadcasts
 * while another screen is in front.
 */
package com.obletec.bplusc.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obletec.bplusc.plugin.model.PluginInfoData;
import com.renveria.client.R;

/**
 * 插件管理：插件列表，TTS语音及字体入口
 */
public class PluginManagement extends Activity {

    /**
     * Reassigned on every onResume, so they always point at the rows now shown.
     */
    RelativeLayout pluginItem0202;

    RelativeLayout pluginItem0203;

    private RelativeLayout ttsItem;

    private LinearLayout list;

    private PluginUnzipReceiver unzipReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_list);
        list = (LinearLayout) findViewById(R.id.plugin_list);
        unzipReceiver = new PluginUnzipReceiver(this);
        registerReceiver(unzipReceiver, new IntentFilter("PLUGIN_UNZIP_COMPLETEDcom.renveria.client"));
    }

    /**
     * The rows are built again each time the screen shows, so that changes made in PluginInfo show.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Without clearing, each return to this screen would add another full set of rows.
        list.removeAllViews();
        View.OnClickListener openInfo = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PluginManagement.this, PluginInfo.class);
                // Only rows with a PluginInfoData tag use this listener, because the entry rows
                // have null tags.
                intent.putExtra("pluginId", ((PluginInfoData) v.getTag()).pluginId);
                startActivity(intent);
            }
        };
        pluginItem0202 = addPluginRow("0202", openInfo);
        pluginItem0203 = addPluginRow("0203", openInfo);
        addPluginRow("0204", openInfo);
        // The tag is null, so openInfo cannot serve this row; ActivityOpener opens the screen
        // instead.
        ttsItem = PluginListActivity.addRow(this, list, null, R.string.plug_in_name_tts, R.drawable.tts_male_icon,
                getStatus(PluginHelper.isTtsInstalled()), new ActivityOpener(TTSManagement.class));
        PluginListActivity.addRow(this, list, null, R.string.plug_in_name_fonts, R.drawable.font_fangsong_example,
                "", new ActivityOpener(FontManagement.class));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(unzipReceiver);
        super.onDestroy();
    }

    private RelativeLayout addPluginRow(String pluginId, View.OnClickListener listener) {
        PluginInfoData data = PluginHelper.createPluginInfo(this, pluginId);
        return PluginListActivity.addRow(this, list, data, data.nameResId,
                data.installed ? data.iconResId : data.disabledIconResId, getStatus(data.installed), listener);
    }

    private String getStatus(boolean installed) {
        return getString(installed ? R.string.plug_in_manage_status_installed
                : R.string.plug_in_manage_status_not_installed);
    }

    /**
     * Needs onResume to have run, because ttsItem is null before that. The next onResume rebuilds
     * this text from isTtsInstalled anyway.
     */
    void onTtsPluginInstalled() {
        ((TextView) ttsItem.findViewById(R.id.plugin_item_status)).setText(R.string.plug_in_manage_status_installed);
    }

    private class ActivityOpener implements View.OnClickListener {

        private final Class<?> screen;

        ActivityOpener(Class<?> screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View v) {
            startActivity(new Intent(PluginManagement.this, screen));
        }
    }
}
