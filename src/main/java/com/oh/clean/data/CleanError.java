/*
 * Carries an error code and a message between processes as a Parcelable. Its only constructor
 * reads both from a Parcel, so every instance comes from unparceling. The parcel holds code as an
 * int followed by message as a string, the same order writeToParcel uses.
 */
package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.tna.cleaner.ConstructorMarker;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class CleanError implements Parcelable {
    public static final Parcelable.Creator<CleanError> CREATOR = new Parcelable.Creator<CleanError>() {
        @Override
        public CleanError createFromParcel(Parcel in) {
            Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ConstructorMarker constructorMarker = null;
            return new CleanError(in, constructorMarker);
        }

        @Override
        public CleanError[] newArray(int size) {
            return new CleanError[size];
        }
    };
    public int code;
    public String message;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Preconditions.checkNotNullParameter(dest, StringDecoder.decode(new byte[]{}, new byte[]{}));
        dest.writeInt(this.code);
        dest.writeString(this.message);
    }

    public CleanError(Parcel in, ConstructorMarker constructorMarker) {
        this.code = in.readInt();
        String readString = in.readString();
        // A null message in the parcel is stored as the empty string.
        this.message = readString == null ? "" : readString;
    }

    @Override
    public String toString() {
        // The text joins a decoded prefix, the code, a decoded separator, the message and a
        // closing brace.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.code + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.message + "}";
    }
}
