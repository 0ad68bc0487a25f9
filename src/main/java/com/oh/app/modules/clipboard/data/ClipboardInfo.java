/*
 * Parcelable wrapper that carries a whole list of ClipboardItemInfo entries through a Parcel.
 * writeToParcel writes the list as a typed list, and the Parcel constructor, reached through
 * CREATOR.createFromParcel, rebuilds it with ClipboardItemInfo.CREATOR, so both sides depend on
 * the item's own parcel format. Equality, hash code and string form depend only on the list.
 */
package com.oh.app.modules.clipboard.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import nc.renaelcrepus.tna.cleaner.ConstructorMarker;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class ClipboardInfo implements Parcelable {
    /**
     * Android finds this public static field by the name CREATOR when unparcelling; the marker
     * argument is unused.
     */
    public static final CREATOR CREATOR = new CREATOR(null);
    public final ArrayList<ClipboardItemInfo> items;
    public ClipboardInfo(final Parcel parcel) {
        Preconditions.checkNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null list written by writeTypedList comes back as null here, so items may be null
        // after a round trip.
        final ArrayList<ClipboardItemInfo> items = parcel.createTypedArrayList(ClipboardItemInfo.CREATOR);
        this.items = items;
    }

    public ClipboardInfo(final ArrayList<ClipboardItemInfo> items) {
        this.items = items;
    }

    public static final class CREATOR implements Parcelable.Creator {
        public CREATOR(ConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel source) {
        Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ClipboardInfo(source);
        }

        @Override
        public Object[] newArray(int size) {
        return new ClipboardInfo[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof ClipboardInfo)) return false;
            if (!Preconditions.areEqual(items, ((ClipboardInfo)o).items)) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final ArrayList<ClipboardItemInfo> items = this.items;
        // A null list hashes to 0 instead of throwing.
        return (items == null) ? 0 : items.hashCode();
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.items + ')';
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        Preconditions.checkNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Items are written in list order, each through its own writeToParcel; the flags argument
        // is not used.
        parcel.writeTypedList(this.items);
    }
}
