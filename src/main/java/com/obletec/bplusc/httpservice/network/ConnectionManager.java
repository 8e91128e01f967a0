/*
 * Gives one shared instance, created on first use, that checks connectivity through the context
 * kept by DownloadUtils.
 */
package com.obletec.bplusc.httpservice.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obletec.bplusc.httpservice.download.DownloadUtils;

public class ConnectionManager {

    private static ConnectionManager instance = null;

    public static ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    /**
     * True when the active network is connected.
     */
    public boolean isNetworkAvailable() {
        // Needs DownloadUtils.setAppContext to have run, because the context is read on every
        // call.
        ConnectivityManager manager = (ConnectivityManager) DownloadUtils.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that counts as
        // unavailable.
        return info != null && info.isConnected();
    }
}
