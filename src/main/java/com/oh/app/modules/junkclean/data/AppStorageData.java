/*
 * Wraps a list of AppStorageInfo entries so it can be sent through an Android Parcel.
 * writeToParcel writes the whole list as a single typed list. CREATOR reverses this by creating a
 * fresh object and reading that typed list back with AppStorageInfo.CREATOR. No other field is
 * written.
 */
package com.oh.app.modules.junkclean.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;

import nc.renaelcrepus.tna.cleaner.ConstructorMarker;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

/**
 * 应用存储信息
 */

public final class AppStorageData implements Parcelable {

    /**
     * Final, so the list is modified in place. The Creator reads parcel contents directly into
     * this instance's list.
     */
    public final ArrayList<AppStorageInfo> storageInfos = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel.writeTypedList(storageInfos);
    }

    /**
     * This is the static CREATOR that the Parcelable mechanism looks up. The null marker is passed
     * only to satisfy the constructor.
     */
    public static final Creator CREATOR = new Creator(null);

    public static final class Creator implements Parcelable.Creator {
        public Creator(ConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppStorageData appStorageData = new AppStorageData();
            // Fills the freshly created, empty list. An empty written list comes back as an empty
            // list, not as null.
            parcel.readTypedList(appStorageData.storageInfos, AppStorageInfo.CREATOR);
            return appStorageData;
        }

        @Override
        public Object[] newArray(int size) {
            // Returns an array of the concrete type, with every slot null.
            return new AppStorageData[size];
        }

    }

}
