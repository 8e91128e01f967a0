/*
 * Receiving side of the IRemoteCallBack Binder interface: subclasses implement onResult, and
 * onTransact unpacks transaction 1 into a call to it. asInterface returns the local object when
 * the binder lives in the same process, or wraps it in RemoteCallBackProxy otherwise.
 */
package com.renveria.client.httpservice.aidl;

/**
 * IRemoteCallBack的Binder服务端实现
 */
public abstract class IRemoteCallBack$Stub extends android.os.Binder implements IRemoteCallBack{

	/**
	 * The same string is attached in the constructor, looked up in asInterface and checked by
	 * enforceInterface, so senders must write this exact token.
	 */
	private static final String DESCRIPTOR = "com.renveria.client.httpservice.aidl.IRemoteCallBack";
	
    public IRemoteCallBack$Stub()
    {
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * 将binder对象转换为IRemoteCallBack，非本地对象时生成代理
     */
    public static IRemoteCallBack asInterface(android.os.IBinder obj)
    {
        if ((obj == null)) {
            return null;
        }
        android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

        if (((iin != null) && (iin instanceof IRemoteCallBack))) {
            return ((IRemoteCallBack) iin);
        }
        return new RemoteCallBackProxy(obj);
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
                BlockParcel response;
                // A leading int of 0 marks a null response; any other value means a BlockParcel
                // follows.
                if ((0 != data.readInt())) {
                    response = (BlockParcel) BlockParcel.CREATOR.createFromParcel(data);
                } else {
                    response = null;
                }
                String requestKey = data.readString();
                this.onResult(response, requestKey);
                reply.writeNoException();
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }
}
