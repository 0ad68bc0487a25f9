/*
 * Carries a list of AppJunkInfo records through an Android Parcel. writeToParcel writes the list
 * as one typed list, and CREATOR builds a new instance and reads that same typed list back with
 * AppJunkInfo.CREATOR. The list is the only thing in the parcel, so both sides must stay in step.
 */
package com.oh.app.modules.junkclean.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;

import nc.renaelcrepus.tna.cleaner.ConstructorMarker;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

/**
 * 应用垃圾信息
 */

public final class AppJunkInfoData implements Parcelable {

    /**
     * The reference is final, so callers fill or clear this list instead of replacing it.
     * createFromParcel relies on the list already existing so it can read into it.
     */
    public final ArrayList<AppJunkInfo> junkInfos = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel.writeTypedList(junkInfos);
    }

    /**
     * Parcelable expects a public static field named CREATOR. The null argument only fills the
     * constructor's parameter.
     */
    public static final Creator CREATOR = new Creator(null);

    public static final class Creator implements Parcelable.Creator {
        public Creator(ConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppJunkInfoData appJunkInfoData = new AppJunkInfoData();
            // Reads into the new object's empty list, so the restored list has the same length and
            // order as the one that was written.
            parcel.readTypedList(appJunkInfoData.junkInfos, AppJunkInfo.CREATOR);
            return appJunkInfoData;
        }

        @Override
        public Object[] newArray(int size) {
            return new AppJunkInfoData[size];
        }

    }

}
