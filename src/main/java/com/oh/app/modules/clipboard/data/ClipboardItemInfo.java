/*
 * Immutable entry pairing a text content with a long time value, made Parcelable so it can be
 * passed as an intent extra to ClipboardContentActivity. writeToParcel writes time then content,
 * and CREATOR.createFromParcel reads them back in that same order. equals and hashCode are both
 * built from the two fields.
 */
package com.oh.app.modules.clipboard.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.tna.cleaner.ConstructorMarker;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class ClipboardItemInfo implements Parcelable {
    public static final CREATOR CREATOR = new CREATOR(null);
    public final String content;
    public final long time;
    /**
     * Time comes first here, matching the order the values are read in createFromParcel; content
     * may be null.
     */
    public ClipboardItemInfo(long time, final String content) {
        this.time = time;
        this.content = content;
    }

    public static final class CREATOR implements Parcelable.Creator {
        public CREATOR(ConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel p) {
        Preconditions.checkNotNull(p, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(p, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Java evaluates arguments left to right, so readLong consumes the time before readString
        // reads the content, mirroring writeToParcel.
        return new ClipboardItemInfo(p.readLong(), p.readString());
        }

        @Override
        public Object[] newArray(int n) {
        return new ClipboardItemInfo[n];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof ClipboardItemInfo)) return false;
            // The long is compared first, so the string comparison only runs when the times match.
            if (this.time != ((ClipboardItemInfo)o).time) return false;
            final ClipboardItemInfo clipboardItemInfo = (ClipboardItemInfo)o;
            if (!Preconditions.areEqual(this.content, clipboardItemInfo.content)) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: time 5 with null content gives Long.hashCode(5) * 31 + 0 = 5 * 31 = 155.
        final int hashCode = Long.hashCode(this.time);
        final String content = this.content;
        return hashCode * 31 + ((content == null) ? 0 : content.hashCode());
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.time + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.content + ')';
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        Preconditions.checkNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel.writeLong(this.time);
        // This order must stay in step with createFromParcel, or the reader would take the string
        // bytes as the time.
        parcel.writeString(this.content);
    }
}
