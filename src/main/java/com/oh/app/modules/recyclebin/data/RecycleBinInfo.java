/*
 * Wraps a list of recycle-bin entries so the list can be passed between Android components as a
 * Parcelable. writeToParcel writes the list with writeTypedList, and the nested creator reads it
 * back with createTypedArrayList using the item class's CREATOR, so both sides must agree on the
 * element type. Equality and hashing delegate entirely to the list, so two instances holding equal
 * items in the same order are equal.
 */
package com.oh.app.modules.recyclebin.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import nc.renaelcrepus.tna.cleaner.ConstructorMarker;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.Preconditions;

public final class RecycleBinInfo implements Parcelable {
    /**
     * Android finds this public static field by its name when unparceling, so it has to stay named
     * CREATOR.
     */
    public static final RecycleBinInfoCreator CREATOR = new RecycleBinInfoCreator((ConstructorMarker) null);
    public final ArrayList<RecycleBinItemInfo> items;

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class RecycleBinInfoCreator implements Parcelable.Creator {
        public RecycleBinInfoCreator(ConstructorMarker constructorMarker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Reads back the typed list that writeToParcel wrote, rebuilding each element through
            // RecycleBinItemInfo.CREATOR.
            ArrayList createTypedArrayList = parcel.createTypedArrayList(RecycleBinItemInfo.CREATOR);
            Preconditions.checkNotNull(createTypedArrayList);
            Preconditions.checkNotNullExpressionValue(createTypedArrayList, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new RecycleBinInfo(createTypedArrayList);
        }

        @Override
        public Object[] newArray(int i) {
            return new RecycleBinInfo[i];
        }
    }

    public RecycleBinInfo(ArrayList<RecycleBinItemInfo> arrayList) {
        Preconditions.checkNotNullParameter(arrayList, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The list is stored by reference, so later changes the caller makes to it show through
        // items and also change equals and hashCode.
        this.items = arrayList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecycleBinInfo)) {
            return false;
        }
        return Preconditions.areEqual(this.items, ((RecycleBinInfo) obj).items);
    }

    @Override
    public int hashCode() {
        return this.items.hashCode();
    }

    @Override
    public String toString() {
        // The list's own toString supplies the item text, followed by a closing parenthesis.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.items + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel.writeTypedList(this.items);
    }
}
