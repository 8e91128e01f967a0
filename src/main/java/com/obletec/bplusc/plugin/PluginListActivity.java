/*
 * Base for the font and TTS list screens. Subclasses call super.onCreate, which sets up list and
 * registers the unzip receiver they create, and then add their rows with addRow. Downloads run one
 * at a time. downloadingItem is the row in progress, pendingItem is handed to startDownload, and
 * waitingItems queues the rest in order. Every finish, failure or pause goes through startNext,
 * which starts the head of the queue.
 */
package com.obletec.bplusc.plugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obletec.bplusc.httpservice.download.PluginDownloadTask;
import com.obletec.bplusc.plugin.model.PluginInfoData;
import com.obletec.bplusc.util.Logger;
import com.renveria.client.R;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 字体及TTS插件列表：一次下载一个，其余排队等待
 */
abstract class PluginListActivity extends Activity {

    String eventId;

    /**
     * Null while no download runs; startDownload sets it and only startNext clears it.
     */
    RelativeLayout downloadingItem;

    /**
     * Set just before startDownload, which takes it and sets it back to null.
     */
    RelativeLayout pendingItem;

    long lastInstallTime;

    /**
     * The rows by plugin id, in the order shown.
     */
    final Map<String, RelativeLayout> rows = new LinkedHashMap<String, RelativeLayout>();

    /**
     * First in, first out: startNext polls from the head.
     */
    private final LinkedList<RelativeLayout> waitingItems = new LinkedList<RelativeLayout>();

    private PluginDownloadTask downloadTask;

    private BroadcastReceiver unzipReceiver;

    LinearLayout list;

    abstract BroadcastReceiver createUnzipReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_list);
        list = (LinearLayout) findViewById(R.id.plugin_list);
        // Runs inside super.onCreate, before the subclass has added any rows or set its own
        // fields.
        unzipReceiver = createUnzipReceiver();
        registerReceiver(unzipReceiver, new IntentFilter("PLUGIN_UNZIP_COMPLETEDcom.renveria.client"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(unzipReceiver);
        if (downloadTask != null) {
            // The task is cancelled, so its listener never fires after the screen closes.
            downloadTask.pause();
        }
        super.onDestroy();
    }

    /**
     * Adds a row for data to list: its icon, its name and the given status text.
     */
    static RelativeLayout addRow(Activity activity, LinearLayout list, PluginInfoData data, int nameResId,
            int iconResId, String status, View.OnClickListener listener) {
        // Inflated with attachToRoot false and then added, so the row gets the list's layout
        // params and can be returned to the caller.
        RelativeLayout row = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.plugin_item, list, false);
        // data may be null, as for PluginManagement's entry rows; such rows must not be passed to
        // updateItemState.
        row.setTag(data);
        ((ImageView) row.findViewById(R.id.plugin_item_icon)).setBackgroundResource(iconResId);
        ((TextView) row.findViewById(R.id.plugin_item_name)).setText(nameResId);
        ((TextView) row.findViewById(R.id.plugin_item_status)).setText(status);
        row.setOnClickListener(listener);
        list.addView(row);
        return row;
    }

    void addRow(PluginInfoData data, View.OnClickListener listener) {
        // Keyed by plugin id; a second row with the same id replaces the map entry, but both rows
        // stay in the list.
        rows.put(data.pluginId, addRow(this, list, data, data.nameResId, data.iconResId, data.state.getLabel(this), listener));
    }

    /**
     * Sets the row's data state and its status text.
     */
    static void updateItemState(RelativeLayout row, PluginState state) {
        ((PluginInfoData) row.getTag()).state = state;
        TextView status = (TextView) row.findViewById(R.id.plugin_item_status);
        status.setText(state.getLabel(row.getContext()));
    }

    /**
     * Stand-in for the analytics service, which is not part of this app: logs the event.
     */
    void startTrackOnEvent(String eventId, String label) {
        Logger.log("track", eventId + " " + label);
    }

    /**
     * Downloads pendingItem.
     */
    void startDownload() {
        final RelativeLayout row = pendingItem;
        final PluginInfoData data = (PluginInfoData) row.getTag();
        pendingItem = null;
        downloadingItem = row;
        // row and data are captured, so the callbacks update the row that started even after
        // downloadingItem has moved on. They run on the main thread.
        downloadTask = new PluginDownloadTask(data.pluginId, data.downloadUrl, new PluginDownloadTask.Listener() {
            @Override
            public void onFinished(String path) {
                data.localPath = path;
                data.zipPath = path;
                updateItemState(row, PluginState.CAN_INSTALL);
                // Example: A is downloading and B waits. When A finishes, A shows CAN_INSTALL, and
                // B becomes DOWNLOADING and starts.
                startNext();
            }

            @Override
            public void onFailed() {
                updateItemState(row, PluginState.PAUSE);
                Toast.makeText(PluginListActivity.this, R.string.network_error_hint, Toast.LENGTH_SHORT).show();
                startNext();
            }
        });
        downloadTask.start();
    }

    /**
     * The row waits while another downloads; else it starts at once.
     */
    void enqueueDownload(RelativeLayout row) {
        if (downloadingItem != null) {
            ((PluginInfoData) row.getTag()).state = PluginState.WAITING;
            waitingItems.add(row);
        } else {
            pendingItem = row;
            startDownload();
        }
    }

    /**
     * Stops the row if it is downloading, keeping the partial file, and starts the next; else takes
     * it out of the queue.
     */
    void pauseDownload(RelativeLayout row) {
        if (row == downloadingItem) {
            // A paused task never calls its listener, so startNext is called here, or the queue
            // would stall.
            downloadTask.pause();
            startNext();
        } else {
            waitingItems.remove(row);
        }
    }

    /**
     * Downloads again the row that was moved from CAN_UPDATE to DOWNLOADING.
     */
    void startUpdate() {
        for (RelativeLayout row : rows.values()) {
            // The running row is skipped so it is not started twice; while that row runs, the
            // others are queued as WAITING.
            if (row != downloadingItem && ((PluginInfoData) row.getTag()).state == PluginState.DOWNLOADING) {
                enqueueDownload(row);
            }
        }
    }

    private void startNext() {
        // Cleared before polling, so with an empty queue the screen is left idle for the next
        // enqueueDownload.
        downloadingItem = null;
        downloadTask = null;
        if (!waitingItems.isEmpty()) {
            pendingItem = waitingItems.poll();
            updateItemState(pendingItem, PluginState.DOWNLOADING);
            startDownload();
        }
    }
}
