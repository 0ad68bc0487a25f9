/*
 * Holds one recycle-bin entry, made of a path, a name, a size and a timestamp, and makes it
 * Parcelable. writeToParcel writes path, name, size and timestamp in that order, and the creator
 * reads them back in the same order. Any new field must therefore go at the same position on both
 * sides. path and name are final, while size and timestamp can be reassigned. All four fields take
 * part in equals and hashCode.
 */
package com.oh.app.modules.recyclebin.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.tna.cleaner.ConstructorMarker;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class RecycleBinItemInfo implements Parcelable {
    /**
     * RecycleBinInfo's creator passes this to createTypedArrayList to rebuild every element of its
     * list.
     */
    public static final RecycleBinItemInfoCreator CREATOR = new RecycleBinItemInfoCreator((ConstructorMarker) null);
    public final String path;
    public final String name;
    public long size;
    public long timestamp;

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class RecycleBinItemInfoCreator implements Parcelable.Creator {
        public RecycleBinItemInfoCreator(ConstructorMarker constructorMarker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String path = parcel.readString();
            // A null string read from the parcel becomes an empty string so the constructor's
            // non-null checks are met. A round trip therefore never brings back a null path or
            // name.
            if (path == null) {
                path = "";
            }
            String name = parcel.readString();
            if (name == null) {
                name = "";
            }
            // Size is read into a local first because the constructor arguments must follow the
            // write order. The second long read is the timestamp.
            long size = parcel.readLong();
            return new RecycleBinItemInfo(path, name, size, parcel.readLong());
        }

        @Override
        public Object[] newArray(int size) {
            return new RecycleBinItemInfo[size];
        }
    }

    public RecycleBinItemInfo(String path, String name, long size, long timestamp) {
        Preconditions.checkNotNullParameter(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.path = path;
        this.name = name;
        this.size = size;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecycleBinItemInfo)) {
            return false;
        }
        RecycleBinItemInfo recycleBinItemInfo = (RecycleBinItemInfo) obj;
        // Strings are compared by value and the two longs by exact value, so every field must
        // match.
        if (!Preconditions.areEqual(this.path, recycleBinItemInfo.path) || !Preconditions.areEqual(this.name, recycleBinItemInfo.name) || this.size != recycleBinItemInfo.size || this.timestamp != recycleBinItemInfo.timestamp) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // This is a 31-multiplier hash chain over path, name, size and timestamp. Because size and
        // timestamp can be reassigned, they must not change while the instance is held in a hashed
        // collection.
        int pathHash = this.path.hashCode() * 31;
        int nameHash = StringUtils2.addHashCode(this.name, pathHash, 31);
        int sizeHash = (Long.hashCode(this.size) + nameHash) * 31;
        return Long.hashCode(this.timestamp) + sizeHash;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.path + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.name + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.size + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.timestamp + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This write order is the read order in createFromParcel.
        parcel.writeString(this.path);
        parcel.writeString(this.name);
        parcel.writeLong(this.size);
        parcel.writeLong(this.timestamp);
    }
}
