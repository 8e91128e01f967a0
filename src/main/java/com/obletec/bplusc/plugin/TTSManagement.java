/*
 * Voice list screen built on PluginListActivity, with rows for plugin ids 0401 and 0402 that can
 * be read through the static pluginItems while the screen lives.
 */
package com.obletec.bplusc.plugin;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.widget.RelativeLayout;

import java.util.Map;

/**
 * TTS语音管理：男声及女声
 */
public class TTSManagement extends PluginListActivity {

    /**
     * The rows by plugin id; null until the screen is built.
     */
    static Map<String, RelativeLayout> pluginItems = null;

    /**
     * Opened from the reader: a finished install offers to go back to reading.
     */
    boolean fromReader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate has already created the unzip receiver, so the receiver must
        // read it later rather than when it is constructed.
        fromReader = getIntent().getBooleanExtra("fromReader", false);
        TtsItemClickListener listener = new TtsItemClickListener(this);
        for (String id : new String[] { "0401", "0402" }) {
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
        return new TtsUnzipReceiver(this);
    }
}
