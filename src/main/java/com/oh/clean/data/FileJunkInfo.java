/*
 * Holds a path, a name, a size, two flags, a modified time and a file count, and is the base that
 * AppJunkInfo extends. It moves between processes as a Parcelable in a fixed layout: path, size,
 * name, hidden, selected, modifiedTime, fileCount. Subclasses append their own fields after these,
 * so the reader and the writer here must keep exactly this order.
 */
package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.tna.cleaner.ConstructorMarker;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public class FileJunkInfo implements Parcelable {
    /**
     * This creator always builds the base type; a subclass needs its own CREATOR field, as
     * AppJunkInfo has, to come back as itself.
     */
    public static final JunkInfoCreator CREATOR = new JunkInfoCreator(null);
    /**
     * hidden and size have no initializer, so they start as false and 0.
     */
    public boolean hidden;
    public long size;
    public String path = "";
    public String name = "";
    public boolean selected = false;
    public long modifiedTime = 0;
    public long fileCount = 0;

    public static final class JunkInfoCreator implements Parcelable.Creator<FileJunkInfo> {
        public JunkInfoCreator(ConstructorMarker constructorMarker) {
        }

        @Override
        public FileJunkInfo createFromParcel(Parcel in) {
            Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new FileJunkInfo(in);
        }

        @Override
        public FileJunkInfo[] newArray(int size) {
            return new FileJunkInfo[size];
        }
    }

    public FileJunkInfo() {
    }

    public FileJunkInfo(Parcel in) {
        Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String path = in.readString();
        this.path = path == null ? "" : path;
        this.size = in.readLong();
        String name = in.readString();
        this.name = name == null ? "" : name;
        // Only a byte equal to 1 reads as true; writeToParcel writes 1 or 0, and any other value
        // also means false.
        this.hidden = in.readByte() == 1;
        this.selected = in.readByte() == 1;
        this.modifiedTime = in.readLong();
        this.fileCount = in.readLong();
    }

    public FileJunkInfo(FileJunkInfo fileJunkInfo) {
        Preconditions.checkNotNullParameter(fileJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Copies all seven fields, so the copy starts in the same state, selection included. Later
        // changes to either object do not affect the other.
        this.path = fileJunkInfo.path;
        this.size = fileJunkInfo.size;
        this.name = fileJunkInfo.name;
        this.hidden = fileJunkInfo.hidden;
        this.selected = fileJunkInfo.selected;
        this.modifiedTime = fileJunkInfo.modifiedTime;
        this.fileCount = fileJunkInfo.fileCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Preconditions.checkNotNullParameter(dest, StringDecoder.decode(new byte[]{}, new byte[]{}));
        dest.writeString(this.path);
        dest.writeLong(this.size);
        dest.writeString(this.name);
        dest.writeByte(this.hidden ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeLong(this.modifiedTime);
        dest.writeLong(this.fileCount);
    }

    public final void setPath(String str) {
        Preconditions.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.path = str;
    }

    public final void setName(String str) {
        Preconditions.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.name = str;
    }
}
