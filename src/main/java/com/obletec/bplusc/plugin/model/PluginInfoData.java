/*
 * Plain mutable record of one plugin: the screens keep it as a row's view tag or as pluginData,
 * and rewrite its state and paths as downloads and installs progress.
 */
package com.obletec.bplusc.plugin.model;

import com.obletec.bplusc.plugin.PluginState;
import com.obletec.bplusc.plugin.PluginType;

/**
 * 插件信息
 */
public class PluginInfoData {
    public String pluginId;
    public String packageName;
    public PluginState state;
    public PluginType type;
    public boolean installed;
    public String version;
    public int nameResId;
    public int iconResId;
    public int disabledIconResId;
    public String iconName;
    public String pluginDir;
    public String size;
    public String downloadUrl;
    public String localPath;
    public String zipPath;
}
