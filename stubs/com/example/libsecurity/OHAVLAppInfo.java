/*
 * Stand-in for the maker's security SDK (com.example.libsecurity): the record of one app that the scan
 * engine flags, with the threat's name and description.
 */
package com.example.libsecurity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class OHAVLAppInfo implements Parcelable {

    public static final Creator<OHAVLAppInfo> CREATOR = new Creator<OHAVLAppInfo>() {
        @Override
        public OHAVLAppInfo createFromParcel(Parcel in) {
            return new OHAVLAppInfo(in.readString(), TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in),
                    in.readString(), in.readString(), in.readString());
        }

        @Override
        public OHAVLAppInfo[] newArray(int size) {
            return new OHAVLAppInfo[size];
        }
    };

    public String packageName;
    public CharSequence appName;
    public String virusName;
    public String virusDescription;
    public String apkPath;

    public OHAVLAppInfo(String packageName, CharSequence appName, String virusName, String virusDescription,
                        String apkPath) {
        this.packageName = packageName;
        this.appName = appName;
        this.virusName = virusName;
        this.virusDescription = virusDescription;
        this.apkPath = apkPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(packageName);
        TextUtils.writeToParcel(appName, out, flags);
        out.writeString(virusName);
        out.writeString(virusDescription);
        out.writeString(apkPath);
    }
}
