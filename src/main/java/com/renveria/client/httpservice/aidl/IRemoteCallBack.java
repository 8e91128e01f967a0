/*
 * Binder callback delivering a BlockParcel response together with the key of its request.
 */
package com.renveria.client.httpservice.aidl;

public interface IRemoteCallBack extends android.os.IInterface{
    /**
     * 请求结果回调
     */
    public void onResult(BlockParcel response, String requestKey) throws android.os.RemoteException;
}
