/*
 * Receives an install request whose extras carry the zip path, the target folder and the plugin
 * id, and keeps them in fields. It then hands itself to PluginInstallTask, which reads those
 * fields and calls unzip and getFileSize. unzip writes every entry below unzipPath and leaves its
 * outcome in result for the task to read.
 */
package com.obletec.bplusc.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 插件解压安装请求的接收类，由PluginInstallTask完成解压
 */
public class PluginInstallReceiver extends BroadcastReceiver {

    Context context;

    String filePath;

    String unzipPath;

    String pluginId;

    /**
     * 0: unzipped; 1: the zip is missing or can't be read.
     */
    int result;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        filePath = intent.getStringExtra("ZIP_PATH");
        unzipPath = intent.getStringExtra("UNZIP_PATH");
        pluginId = intent.getStringExtra("PLUGIN_ID_TAG");
        new PluginInstallTask(this).execute();
    }

    /**
     * File.length gives 0 for a missing file.
     */
    long getFileSize(String path) {
        return new File(path).length();
    }

    void unzip(Context context, String zipPath, String unzipPath) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            // getNextEntry moves to the next entry, and the inner read returns -1 at the end of
            // the current entry, so each file gets only its own bytes.
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(unzipPath, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made for each file, because an archive need not list its
                // directories as separate entries.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            result = 0;
        } catch (IOException e) {
            e.printStackTrace();
            // Files written before the failure stay on disk.
            result = 1;
        }
    }
}
