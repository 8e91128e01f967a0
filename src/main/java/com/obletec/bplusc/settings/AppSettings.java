/*
 * Keeps app settings in the private "app_settings" preferences behind a static singleton that init
 * must create, since every static accessor dereferences it. Setters only stage values in one
 * shared editor, while getters read the stored preferences, so a staged value becomes visible only
 * after commit.
 */
package com.obletec.bplusc.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.renveria.client.R;

/**
 * 应用设置，保存在SharedPreferences中；setter写入的值在commit()后保存
 */
public class AppSettings {

    private static AppSettings instance = null;

    private final Context context;

    private final SharedPreferences preferences;

    /**
     * One editor shared by all setters; staged puts pile up in it until the next commit.
     */
    private final SharedPreferences.Editor editor;

    private AppSettings(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static void init(Context context) {
        // The application context is kept, so the singleton holds no Activity.
        instance = new AppSettings(context.getApplicationContext());
    }

    /**
     * Null before init.
     */
    public static AppSettings getInstance() {
        return instance;
    }

    public static void commit() {
        // Synchronous write; its boolean result is dropped.
        instance.editor.commit();
    }

    public static String getStorageSetting() {
        // Empty string when never set.
        return instance.preferences.getString("storage", "");
    }

    public static void setStorageSetting(String value) {
        instance.editor.putString("storage", value);
    }

    /**
     * The font to read with; "" stands for the default font.
     */
    public static String getCurrentFontName() {
        return instance.preferences.getString("current_font_name", "");
    }

    public static void setCurrentFontName(String fontName) {
        instance.editor.putString("current_font_name", fontName);
    }

    /**
     * The TTS voice: 0 male, 1 female.
     */
    public static int getCurrentTtsType() {
        return instance.preferences.getInt("current_tts_type", 0);
    }

    public static void setCurrentTtsType(int ttsType) {
        instance.editor.putInt("current_tts_type", ttsType);
    }

    /**
     * The address the plugin packages are downloaded from.
     */
    public static String getPluginServerUrl() {
        // When no URL was stored, falls back to the plugin_server_url string resource.
        return instance.preferences.getString("plugin_server_url", instance.context.getString(R.string.plugin_server_url));
    }

    public static void setPluginServerUrl(String url) {
        instance.editor.putString("plugin_server_url", url);
    }
}
