package com.renveria.client.httpservice.aidl;

/**
 * 登陆及登陆状态回调定义
 */
public interface IRemoteLoginCallBack extends android.os.IInterface{
    /**
     * 登陆状态回调
     */
    public void onLoginState(boolean state, int refcode) throws android.os.RemoteException;
    /**
     * 登陆回调
     */
    public void onLogin(String userID, String secret, boolean isAutoLogon, String keyID) throws android.os.RemoteException;
}
