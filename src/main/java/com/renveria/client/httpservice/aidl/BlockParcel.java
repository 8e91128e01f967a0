/*
 * Parcelable result block holding an op name and an optional extras Bundle, written for IPC and
 * read back by BlockParcelCreator.
 */
package com.renveria.client.httpservice.aidl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 请求结果的数据块
 */
public class BlockParcel implements Parcelable {

    public static final Parcelable.Creator CREATOR = new BlockParcelCreator();

    public String op;

    public Bundle extras;

    public BlockParcel(String op) {
        this.op = op;
    }

    @Override
    public int describeContents() {
        // No file descriptors are flagged in the contents.
        return 0;
    }

    /**
     * Writes op, then extras: the order BlockParcelCreator reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(op);
        // A null extras is written as a null marker.
        dest.writeBundle(extras);
    }
}
