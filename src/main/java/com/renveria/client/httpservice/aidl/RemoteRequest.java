/*
 * Parcelable request holding a key and an optional extras Bundle, written for IPC and rebuilt by
 * RemoteRequestCreator.
 */
package com.renveria.client.httpservice.aidl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 远程请求
 */
public class RemoteRequest implements Parcelable {

    public static final Parcelable.Creator CREATOR = new RemoteRequestCreator();

    public String key;

    public Bundle extras;

    /**
     * Both fields stay null until the caller fills them.
     */
    public RemoteRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes key, then extras: the order RemoteRequestCreator reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeBundle(extras);
    }
}
