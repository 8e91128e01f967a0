/*
 * Binder interface a client uses to send requests answered through IRemoteCallBack, check
 * connection state, register a login callback and make generic string calls.
 */
package com.renveria.client.httpservice.aidl;

public interface RemoteService extends android.os.IInterface{
    /**
     * 发送请求，结果通过IRemoteCallBack回调
     * */
    public void sendRequest(RemoteRequest request, IRemoteCallBack requestCallBack);
    /**
     * 检测当前client是否可以继续使用
     */
    public boolean isConnected();
    /**
     * 注册登陆回调
     */
    public boolean registerLoginCallBack(IRemoteLoginCallBack callBack);
    /**
     * 通用远程调用
     */
	public String callRemote(String action, String data);
}
