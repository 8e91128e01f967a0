/*
 * Receiving side of IRemoteLoginCallBack: onTransact decodes transaction 1 into onLoginState and
 * transaction 2 into onLogin. asInterface returns the local object in-process, or a
 * LoginCallBackProxy for a remote binder.
 */
package com.renveria.client.httpservice.aidl;

/**
 * IRemoteLoginCallBack的Binder服务端实现
 */
public abstract class IRemoteLoginCallBack$Stub extends android.os.Binder implements IRemoteLoginCallBack{

	/**
	 * Must match the interface token LoginCallBackProxy writes; enforceInterface rejects
	 * transactions that carry any other token.
	 */
	private static final String DESCRIPTOR = "com.renveria.client.httpservice.aidl.IRemoteLoginCallBack";
	
    public IRemoteLoginCallBack$Stub()
    {
        this.attachInterface(this, DESCRIPTOR);
    }

    public static IRemoteLoginCallBack asInterface(android.os.IBinder obj)
    {
        if ((obj == null)) {
            return null;
        }
        android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

        if (((iin != null) && (iin instanceof IRemoteLoginCallBack))) {
            return ((IRemoteLoginCallBack) iin);
        }
        return new LoginCallBackProxy(obj);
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
                // Booleans travel as ints, where 0 is false and any other value is true; refcode
                // is read next, matching the write order in LoginCallBackProxy.onLoginState.
                boolean state = (0 != data.readInt());
                int refcode = data.readInt();
                this.onLoginState(state, refcode);
                reply.writeNoException();
                return true;
            }

            case 2: {
                data.enforceInterface(DESCRIPTOR);
                // The read order userID, secret, auto-logon int, keyID mirrors
                // LoginCallBackProxy.onLogin; a mismatch would shift every field.
                String userID = data.readString();
                String secret = data.readString();
                boolean isAutoLogon = (0 != data.readInt());
                String keyID = data.readString();
                this.onLogin(userID, secret, isAutoLogon, keyID);
                reply.writeNoException();
                return true;
            }
        }
        // Unknown codes fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
