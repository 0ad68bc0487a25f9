/*
 * Holds figures for one MIME type (a size, a count, a maximum size and a total size) and passes
 * them between processes as a Parcelable. The parcel order is mimeType, size, count, maxSize,
 * totalSize, with count as an int and the other numbers as longs. Reading must follow the same
 * order and widths, or every later field comes back wrong.
 */
package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class FileTypeInfo implements Parcelable {
    public static final Parcelable.Creator<FileTypeInfo> CREATOR = new Parcelable.Creator<FileTypeInfo>() {
        @Override
        public FileTypeInfo createFromParcel(Parcel in) {
            Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new FileTypeInfo(in);
        }

        @Override
        public FileTypeInfo[] newArray(int size) {
            return new FileTypeInfo[size];
        }
    };
    public int count;
    public long maxSize;
    public String mimeType;
    public long size;
    public long totalSize;

    /**
     * Starts with an empty MIME type and every figure at zero.
     */
    public FileTypeInfo() {
        this.mimeType = "";
        this.size = 0L;
        this.count = 0;
        this.maxSize = 0L;
        this.totalSize = 0L;
    }

    public FileTypeInfo(Parcel in) {
        Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String readString = in.readString();
        // A null string from the parcel becomes empty, which keeps mimeType non-null as
        // setMimeType also requires.
        this.mimeType = readString != null ? readString : "";
        this.size = in.readLong();
        this.count = in.readInt();
        this.maxSize = in.readLong();
        this.totalSize = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Preconditions.checkNotNullParameter(dest, StringDecoder.decode(new byte[]{}, new byte[]{}));
        dest.writeString(this.mimeType);
        dest.writeLong(this.size);
        // count is written as a 4-byte int between two longs, so changing its type here means
        // changing readInt in the constructor too.
        dest.writeInt(this.count);
        dest.writeLong(this.maxSize);
        dest.writeLong(this.totalSize);
    }

    public final long getTotalSize() {
        return this.totalSize;
    }

    public final void setMimeType(String str) {
        Preconditions.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.mimeType = str;
    }

    public final int getCount() {
        return this.count;
    }
}
