/*
 * Detail screen for one plugin, chosen by the "pluginId" extra. onCreate builds the plugin's data,
 * tags the root view with it and publishes that view in the static currentView, which updateState
 * and the receivers use to reach the screen. The button's listener drives download, pause and
 * install through createDownloadTask, startDownload and pauseDownload. Package and unzip
 * broadcasts are received only between onCreate and onDestroy.
 */
package com.obletec.bplusc.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obletec.bplusc.httpservice.download.PluginDownloadTask;
import com.obletec.bplusc.plugin.model.PluginInfoData;
import com.renveria.client.R;

import java.io.File;

/**
 * 插件详情：下载、暂停、安装、使用及删除一个插件
 */
public class PluginInfo extends FragmentActivity {

    /**
     * The view whose tag is the shown plugin's data.
     */
    static View currentView;

    /**
     * The same object as currentView's tag, so a change made through either one is seen by both.
     */
    PluginInfoData pluginData;

    String installType;

    long lastClickTime;

    PluginDownloadTask downloadTask;

    private PluginPackageReceiver packageReceiver;

    private PluginInfoUnzipReceiver unzipReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_info);
        pluginData = PluginHelper.createPluginInfo(this, getIntent().getStringExtra("pluginId"));
        currentView = findViewById(R.id.plugin_info_view);
        // Must come before updateState, which reads the data back from this tag.
        currentView.setTag(pluginData);
        findViewById(R.id.plugin_info_icon).setBackgroundResource(pluginData.iconResId);
        ((TextView) findViewById(R.id.plugin_info_name)).setText(pluginData.nameResId);
        ((TextView) findViewById(R.id.plugin_info_size)).setText(getString(R.string.plug_in_manage_size) + pluginData.size);
        findViewById(R.id.plugin_info_button).setOnClickListener(new PluginButtonClickListener(this));
        updateState(pluginData.state);

        packageReceiver = new PluginPackageReceiver(this);
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry package: URIs, so without this scheme the filter would match
        // none of them.
        packageFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageFilter);
        unzipReceiver = new PluginInfoUnzipReceiver(this);
        registerReceiver(unzipReceiver, new IntentFilter("PLUGIN_UNZIP_COMPLETEDcom.renveria.client"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(packageReceiver);
        unregisterReceiver(unzipReceiver);
        if (downloadTask != null) {
            // Cancelling means the listener is never called after this screen is gone; the partial
            // file stays for a later resume.
            downloadTask.pause();
        }
        // Cleared so the unzip receiver stops touching a destroyed screen.
        currentView = null;
        super.onDestroy();
    }

    /**
     * Sets the shown plugin's state and the button's text.
     */
    static void updateState(PluginState state) {
        ((PluginInfoData) currentView.getTag()).state = state;
        // currentView must be non-null, which holds only while a PluginInfo is between onCreate
        // and onDestroy.
        Button button = (Button) currentView.findViewById(R.id.plugin_info_button);
        button.setText(state.getLabel(button.getContext()));
    }

    void createDownloadTask() {
        // Must run before startDownload or pauseDownload, which use downloadTask without a null
        // check. The callbacks run on the main thread.
        downloadTask = new PluginDownloadTask(pluginData.pluginId, pluginData.downloadUrl,
                new PluginDownloadTask.Listener() {
                    @Override
                    public void onFinished(String path) {
                        pluginData.localPath = path;
                        // The package path is kept both as localPath and as zipPath, as the list
                        // screens and the builder also do.
                        pluginData.zipPath = path;
                        updateState(PluginState.CAN_INSTALL);
                    }

                    @Override
                    public void onFailed() {
                        // Goes to PAUSE with the partial file kept, so a later download resumes
                        // from it.
                        updateState(PluginState.PAUSE);
                        Toast.makeText(PluginInfo.this, R.string.network_error_hint, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    void startDownload() {
        downloadTask.start();
    }

    void pauseDownload() {
        downloadTask.pause();
    }

    /**
     * Opens the system installer for the package file.
     */
    static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
