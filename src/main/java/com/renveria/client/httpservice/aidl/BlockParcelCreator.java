/*
 * Rebuilds BlockParcel objects from a Parcel; the untyped Creator methods delegate to typed ones
 * that read an op string and then the extras bundle.
 */
package com.renveria.client.httpservice.aidl;

import android.os.Parcel;

/**
 * BlockParcel的Parcelable.Creator
 */
final class BlockParcelCreator implements android.os.Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel source)
    {
        return createBlockParcel(source);
    }

    @Override
    public Object[] newArray(int size)
    {
        return newBlockParcelArray(size);
    }

    public BlockParcel[] newBlockParcelArray(int size)
    {
        return new BlockParcel[size];
    }

    public BlockParcel createBlockParcel(Parcel source)
    {
        // Reads must follow the order the fields were written; swapping these two would misparse
        // the data.
        String op = source.readString();
        BlockParcel parcel = new BlockParcel(op);
        parcel.extras = source.readBundle();
        return parcel;
    }
}
