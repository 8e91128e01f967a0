/*
 * Declares sending a request, async or not, with results through ICallBack, plus connection status
 * and disconnect.
 */
package com.renveria.client.httpservice.aidl;

import com.obletec.bplusc.presenter.nativerequest.NativeRequest;

public interface NativeService {

	/**
	 * 请求数据
	 */
	public void sendRequestAsync(NativeRequest request, ICallBack callBack);
	
	/**
	 * 请求数据
	 */
	public void sendRequest(NativeRequest request, ICallBack callBack);
	
	/**
	 * 是否已连接
	 */
	public boolean isConnected();
	
	/**
	 * 断开连接
	 */
	public void disconnect();
	
}
