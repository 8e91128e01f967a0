/*
 * Font list screen built on PluginListActivity. A built-in "normal" row comes first, then one row
 * for each downloadable font id, and all rows share one click listener. While the screen lives,
 * the rows map can be read by id through the static pluginItems. useFont moves the USING mark from
 * one row to another.
 */
package com.obletec.bplusc.plugin;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.obletec.bplusc.plugin.model.PluginInfoData;
import com.obletec.bplusc.settings.AppSettings;
import com.renveria.client.R;

import java.util.Map;

/**
 * 字体管理：默认字体及可下载的字体
 */
public class FontManagement extends PluginListActivity {

    /**
     * The rows by plugin id; null until the screen is built.
     */
    static Map<String, RelativeLayout> pluginItems = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontItemClickListener listener = new FontItemClickListener(this);
        PluginInfoData normal = new PluginInfoData();
        normal.pluginId = "normal";
        normal.type = PluginType.FONT;
        normal.packageName = "";
        normal.installed = true;
        normal.nameResId = R.string.plug_in_name_normal;
        // Compared with the saved font name; useFont stores this row's packageName when it is
        // chosen, so the row shows USING again after that.
        normal.state = "".equals(AppSettings.getCurrentFontName()) ? PluginState.USING : PluginState.CAN_USE;
        addRow(normal, listener);
        for (String id : new String[] { "0301", "0302", "0303", "0304" }) {
            addRow(PluginHelper.createPluginInfo(this, id), listener);
        }
        // The same map object as rows, not a copy.
        pluginItems = rows;
    }

    @Override
    protected void onDestroy() {
        pluginItems = null;
        super.onDestroy();
    }

    @Override
    BroadcastReceiver createUnzipReceiver() {
        return new FontUnzipReceiver(this);
    }

    /**
     * Makes this font the one to read with: its row USING, the row that was USING CAN_USE.
     */
    static void useFont(FontManagement management, PluginInfoData data) {
        AppSettings.setCurrentFontName(data.packageName);
        AppSettings.commit();
        for (RelativeLayout row : management.rows.values()) {
            PluginInfoData rowData = (PluginInfoData) row.getTag();
            // Compared by identity, so data must be the very object held as a row's tag. Example:
            // normal is USING and 0302 is chosen, so 0302 becomes USING and normal CAN_USE; all
            // other rows keep their state.
            if (rowData == data) {
                updateItemState(row, PluginState.USING);
            } else if (rowData.state == PluginState.USING) {
                updateItemState(row, PluginState.CAN_USE);
            }
        }
    }
}
