/*
 * Turns one plugin's fixed facts, supplied by a subclass, into a PluginInfoData. build fills the
 * fields, derives the download url, checks whether the plugin is installed and picks its starting
 * state.
 */
package com.obletec.bplusc.plugin.model;

import android.content.Context;

import com.obletec.bplusc.httpservice.download.DownloadUtils;
import com.obletec.bplusc.httpservice.download.PluginDownloadTask;
import com.obletec.bplusc.plugin.PluginHelper;
import com.obletec.bplusc.plugin.PluginState;
import com.obletec.bplusc.plugin.PluginType;
import com.obletec.bplusc.settings.AppSettings;

import java.io.File;

/**
 * 插件信息的创建类，每个插件id一个子类
 */
public abstract class AbsPluginBuilder {

    protected abstract String getPluginId();

    protected abstract String getPackageName();

    protected abstract String getPluginDir();

    protected abstract String getSize();

    protected abstract int getIconResId();

    /**
     * Defaults to the normal icon, so a plugin without its own disabled icon looks the same
     * whether installed or not.
     */
    protected int getDisabledIconResId() {
        return getIconResId();
    }

    protected abstract int getNameResId();

    protected abstract PluginType getType();

    protected abstract boolean isCurrent();

    public PluginInfoData build(Context context) {
        PluginInfoData data = new PluginInfoData();
        data.pluginId = getPluginId();
        data.packageName = getPackageName();
        data.pluginDir = getPluginDir();
        data.size = getSize();
        data.iconResId = getIconResId();
        data.disabledIconResId = getDisabledIconResId();
        data.nameResId = getNameResId();
        data.type = getType();
        // 0 means no icon, and getResourceEntryName would throw for it.
        data.iconName = data.iconResId == 0 ? null : context.getResources().getResourceEntryName(data.iconResId);
        // Example: id "0202" of type ZIP_PLUG_IN gives the server url plus "0202.zip"; FONT also
        // gets ".zip".
        data.downloadUrl = AppSettings.getPluginServerUrl() + data.pluginId
                + (data.type == PluginType.APK_PLUG_IN ? ".apk" : ".zip");
        if (data.type == PluginType.APK_PLUG_IN) {
            // An APK counts as installed when its package reports a version code other than -1;
            // other kinds count as installed when their folder exists.
            data.installed = PluginHelper.getInstalledVersionCode(context, data.packageName) != -1;
        } else {
            data.installed = new File(data.pluginDir).exists();
        }
        // 已下载完整的安装包可直接安装
        File zipFile = new File(PluginDownloadTask.getLocalPath(data.downloadUrl));
        // A partial download falls through to CAN_DOWNLOAD, and PluginDownloadTask then resumes it
        // from its current length. This length check is the same one the task uses to skip a
        // finished download.
        if (data.installed) {
            data.state = isCurrent() ? PluginState.USING : PluginState.CAN_USE;
        } else if (zipFile.exists() && String.valueOf(zipFile.length())
                .equals(DownloadUtils.getDownloadInfo(data.pluginId, "totalSize"))) {
            data.state = PluginState.CAN_INSTALL;
            data.localPath = zipFile.getPath();
            data.zipPath = zipFile.getPath();
        } else {
            data.state = PluginState.CAN_DOWNLOAD;
        }
        return data;
    }
}
