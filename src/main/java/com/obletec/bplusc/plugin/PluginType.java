/*
 * Plugin kinds; APK ones install as packages, the rest into folders.
 */
package com.obletec.bplusc.plugin;

public enum PluginType {
    APK_PLUG_IN, ZIP_PLUG_IN, FONT
}
