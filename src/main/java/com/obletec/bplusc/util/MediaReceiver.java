/*
 * Passes every received broadcast except ACTION_MEDIA_MOUNTED to StorageUtils.onSdcardChange;
 * which broadcasts arrive depends on where it is registered.
 */
package com.obletec.bplusc.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * SD卡状态监听：卡被拔出、异常移除或共享时回退到手机存储
 */
class MediaReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
            StorageUtils.onSdcardChange();
        }
    }
}
