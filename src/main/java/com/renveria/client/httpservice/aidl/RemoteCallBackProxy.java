/*
 * Client-side proxy of IRemoteCallBack: it packs the onResult arguments into a Parcel and sends
 * them to the remote binder as transaction 1.
 */
package com.renveria.client.httpservice.aidl;

import android.os.IBinder;

/**
 * IRemoteCallBack的远程代理
 */
class RemoteCallBackProxy implements IRemoteCallBack{

	private android.os.IBinder remote;

    RemoteCallBackProxy(android.os.IBinder remote){
        this.remote = remote;
    }

    @Override
    public IBinder asBinder()
    {
        return remote;
    }

    @Override
    public void onResult(BlockParcel response, String requestKey) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            // The token must equal the descriptor that the receiving side checks.
            _data.writeInterfaceToken("com.renveria.client.httpservice.aidl.IRemoteCallBack");
            // The order must match the reads for code 1 in IRemoteCallBack$Stub.
            if (response != null) {
                // The flag tells the reader whether a BlockParcel follows.
                _data.writeInt(1);
                response.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeString(requestKey);
            // Flags 0 make a two-way call that blocks until the other side replies.
            remote.transact(1, _data, _reply, 0);
            // Rethrows any exception the remote side wrote into the reply.
            _reply.readException();
        } finally {
            // The parcels are returned to the pool even when transact throws.
            _reply.recycle();
            _data.recycle();
        }
    }
}
