/*
 * Callback receiving the URL, the BlockParcel response and the originating request Bundle.
 */
package com.renveria.client.httpservice.aidl;

import android.os.Bundle;

/**
 * 请求回调定义，无返回值
 */
public interface ICallBack{

    public void onResult(String url, BlockParcel response, Bundle request);
}
