/*
 * Static helpers that keep the app context and read and write per-plugin download records.
 * PluginDownloadTask and AbsPluginBuilder use the "totalSize" record to tell a complete package
 * from a partial one.
 */
package com.obletec.bplusc.httpservice.download;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app context, and the download records of the plugin packages, kept in SharedPreferences
 * (one file per plugin).
 */
public class DownloadUtils {

    /**
     * Must be set through setAppContext before any record call or network check, since those
     * dereference it.
     */
    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    private static SharedPreferences getRecord(String pluginId) {
        return appContext.getSharedPreferences("download_" + pluginId, Context.MODE_PRIVATE);
    }

    /**
     * The recorded value, or null when none.
     */
    public static String getDownloadInfo(String pluginId, String key) {
        return getRecord(pluginId).getString(key, null);
    }

    public static void setDownloadInfo(String pluginId, String key, String value) {
        // commit writes synchronously, so a record set from the download worker is saved before
        // the worker goes on.
        getRecord(pluginId).edit().putString(key, value).commit();
    }

    public static void clearDownloadRecord(String pluginId) {
        getRecord(pluginId).edit().clear().commit();
    }

    /**
     * The local file name of a download, without extension.
     */
    public static String getDownloadFileName(String url) {
        // The decimal hashCode, which may carry a minus sign.
        return String.valueOf(url.hashCode());
    }
}
