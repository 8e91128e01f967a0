/*
 * Rebuilds RemoteRequest objects from a Parcel by reading the key string and then the extras
 * bundle; the untyped Creator methods delegate to the typed ones.
 */
package com.renveria.client.httpservice.aidl;

import android.os.Parcel;

/**
 * RemoteRequest的Parcelable.Creator
 */
final class RemoteRequestCreator implements android.os.Parcelable.Creator{

	@Override
    public Object createFromParcel(Parcel source)
    {
        return createRemoteRequest(source);
    }

    @Override
    public Object[] newArray(int size)
    {
        return newRemoteRequestArray(size);
    }

    public RemoteRequest[] newRemoteRequestArray(int size)
    {
        return new RemoteRequest[size];
    }

    public RemoteRequest createRemoteRequest(Parcel source)
    {
        RemoteRequest req = new RemoteRequest();
        // Read order must match the order the key and extras were written.
        req.key = source.readString();
        req.extras = source.readBundle();
        return req;
    }
}
