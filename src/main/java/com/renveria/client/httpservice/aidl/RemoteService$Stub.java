/*
 * Receiving side of RemoteService: subclasses implement its four methods, and onTransact maps
 * codes 1 to sendRequest, 2 to isConnected, 3 to callRemote and 4 to registerLoginCallBack. The
 * reply carries no value for code 1, an int-encoded boolean for codes 2 and 4, and a string for
 * code 3. Unlike the callback stubs, it has no asInterface.
 */
package com.renveria.client.httpservice.aidl;

import android.os.IBinder;

/**
 * RemoteService的Binder服务端实现
 */
public abstract class RemoteService$Stub extends android.os.Binder implements RemoteService{

	private static final String DESCRIPTOR = "com.renveria.client.httpservice.aidl.RemoteService";
	
    /**
     * The stub is itself the Binder, so it returns itself.
     */
    public IBinder asBinder()
    {
        return this;
    }

    public RemoteService$Stub()
    {
        this.attachInterface(this, DESCRIPTOR);
    }


    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            case 1: {
                data.enforceInterface(DESCRIPTOR);
                RemoteRequest request;
                if ((0 != data.readInt())) {
                    request = (RemoteRequest) RemoteRequest.CREATOR.createFromParcel(data);
                } else {
                    request = null;
                }
                // Turns the caller's callback binder into a local object or a proxy, so results
                // can be sent back over IRemoteCallBack.
                IRemoteCallBack requestCallBack = IRemoteCallBack$Stub.asInterface(data.readStrongBinder());
                this.sendRequest(request, requestCallBack);
                reply.writeNoException();
                return true;
            }

            case 2: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = this.isConnected();
                reply.writeNoException();
                // This is written after writeNoException, so the caller must read the exception
                // header before the int.
                reply.writeInt(_result ? 1 : 0);
                return true;
            }

            case 4: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = this.registerLoginCallBack(IRemoteLoginCallBack$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case 3: {
                data.enforceInterface(DESCRIPTOR);
                String action = data.readString();
                String actionData = data.readString();
                String _result = this.callRemote(action, actionData);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }
}
