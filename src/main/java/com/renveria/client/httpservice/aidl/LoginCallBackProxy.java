/*
 * Caller-side proxy for IRemoteLoginCallBack: each method packs its arguments into a Parcel in a
 * fixed order and sends it to the remote binder with transaction code 1 or 2. It then rethrows any
 * exception the receiving IRemoteLoginCallBack$Stub reported.
 */
package com.renveria.client.httpservice.aidl;

import android.os.IBinder;

/**
 * IRemoteLoginCallBack的远程代理
 */
class LoginCallBackProxy implements IRemoteLoginCallBack{

	private android.os.IBinder remote;
	
    LoginCallBackProxy(android.os.IBinder remote){
        this.remote = remote;
    }

    @Override
    public IBinder asBinder()
    {
        return remote;
    }

    @Override
    public void onLoginState(boolean state, int refcode) throws android.os.RemoteException {
        // Both parcels come from the shared pool and are recycled in the finally block, so they
        // are returned even when transact or readException throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.renveria.client.httpservice.aidl.IRemoteLoginCallBack");
            _data.writeInt(state ? 1 : 0);
            _data.writeInt(refcode);
            // Flag 0 makes this a blocking two-way call that waits for the stub's reply.
            remote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onLogin(String userID, String secret, boolean isAutoLogon, String keyID) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.renveria.client.httpservice.aidl.IRemoteLoginCallBack");
            _data.writeString(userID);
            _data.writeString(secret);
            _data.writeInt(isAutoLogon ? 1 : 0);
            _data.writeString(keyID);
            // Code 2 selects the onLogin branch in the stub.
            remote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
