/*
 * Holds one app's name and path and its cache, code and data sizes, and moves them across
 * processes as a Parcelable. The parcel holds name, path, cacheSize, codeSize and dataSize in that
 * order. The reading constructor and writeToParcel must match field by field, because Parcel
 * stores values without names.
 */
package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class AppStorageInfo implements Parcelable {
    public static final Parcelable.Creator<AppStorageInfo> CREATOR = new Parcelable.Creator<AppStorageInfo>() {
        @Override
        public AppStorageInfo createFromParcel(Parcel in) {
            Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new AppStorageInfo(in);
        }

        @Override
        public AppStorageInfo[] newArray(int size) {
            return new AppStorageInfo[size];
        }
    };
    public String name;
    public String path;
    public long cacheSize;
    public long codeSize;
    public long dataSize;

    /**
     * A fresh instance has empty strings and zero sizes, so no field starts null.
     */
    public AppStorageInfo() {
        this.name = "";
        this.path = "";
        this.cacheSize = 0L;
        this.codeSize = 0L;
        this.dataSize = 0L;
    }

    public AppStorageInfo(Parcel in) {
        Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String name = in.readString();
        // readString gives null when null was written; mapping that to the empty string keeps name
        // and path non-null.
        this.name = name == null ? "" : name;
        String path = in.readString();
        this.path = path == null ? "" : path;
        this.cacheSize = in.readLong();
        this.codeSize = in.readLong();
        this.dataSize = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Preconditions.checkNotNullParameter(dest, StringDecoder.decode(new byte[]{}, new byte[]{}));
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeLong(this.cacheSize);
        dest.writeLong(this.codeSize);
        dest.writeLong(this.dataSize);
    }

    /**
     * The setters reject null through the parameter check, which keeps name and path non-null.
     */
    public final void setName(String str) {
        Preconditions.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.name = str;
    }

    public final void setPath(String str) {
        Preconditions.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.path = str;
    }
}
