/*
 * A FileJunkInfo that also carries an app label and a package name, and crosses processes as a
 * Parcelable. The parcel holds the parent's fields first, then label, then packageName, so the
 * Parcel constructor and writeToParcel must keep that order. Any change to the parent's layout
 * shifts these two strings as well.
 */
package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class AppJunkInfo extends FileJunkInfo {
    /**
     * Declared here so that unparceling yields an AppJunkInfo; the parent's creator would build
     * only a FileJunkInfo and drop the two extra strings.
     */
    public static final Parcelable.Creator<AppJunkInfo> CREATOR = new Parcelable.Creator<AppJunkInfo>() {
        @Override
        public AppJunkInfo createFromParcel(Parcel in) {
            Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new AppJunkInfo(in);
        }

        @Override
        public AppJunkInfo[] newArray(int size) {
            return new AppJunkInfo[size];
        }
    };
    public String label;
    public String packageName;

    public AppJunkInfo() {
        this.label = "";
        this.packageName = "";
    }

    public AppJunkInfo(Parcel in) {
        super(in);
        Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String label = in.readString();
        // A null string in the parcel becomes the empty string, which keeps label non-null as the
        // setters require.
        this.label = label == null ? "" : label;
        String packageName = in.readString();
        this.packageName = packageName == null ? "" : packageName;
    }

    public AppJunkInfo(AppJunkInfo appJunkInfo) {
        super(appJunkInfo);
        Preconditions.checkNotNullParameter(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The strings are shared with the source object, which does no harm because Java strings
        // cannot change.
        this.label = appJunkInfo.label;
        this.packageName = appJunkInfo.packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Preconditions.checkNotNullParameter(dest, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.writeToParcel(dest, flags);
        dest.writeString(this.label);
        dest.writeString(this.packageName);
    }

    public final void setLabel(String label) {
        Preconditions.checkNotNullParameter(label, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.label = label;
    }

    public final void setPackageName(String packageName) {
        Preconditions.checkNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.packageName = packageName;
    }
}
