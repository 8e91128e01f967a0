/*
 * Hands the application context to the download, settings and storage modules at startup, and
 * unregisters the media receiver at termination.
 */
package com.renveria.client;

import android.app.Application;

import com.obletec.bplusc.httpservice.download.DownloadUtils;
import com.obletec.bplusc.settings.AppSettings;
import com.obletec.bplusc.util.StorageUtils;

/**
 * 应用入口：把应用上下文交给下载、设置及存储模块
 */
public class ClientApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadUtils.setAppContext(this);
        // Must run before any AppSettings accessor, because they all use the instance it creates.
        AppSettings.init(this);
        StorageUtils.registerMediaReceiver(this);
    }

    @Override
    public void onTerminate() {
        StorageUtils.unregisterMediaReceiver(this);
        super.onTerminate();
    }
}
