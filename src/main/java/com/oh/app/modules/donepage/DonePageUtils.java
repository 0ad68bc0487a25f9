/*
 * Starts the pages shown after a task finishes, passing a DoneParam as a Parcelable extra and a
 * source string on each intent. startDonePage opens a promote page at most once, recorded by a
 * stored flag, and only when one of two permissions is denied; otherwise it opens the list page
 * and reports an event. startPreActivity and startPreActivityForResult open DonePagePreActivity
 * instead, with an optional request code. DoneParam keeps its fields in a fixed order in the
 * parcel, and its creator rebuilds them in the same order.
 */
package com.oh.app.modules.donepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.oh.app.modules.donepage.list.DonePageListActivity;
import com.oh.app.modules.donepage.promote.DonePagePromoteActivity;

import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.ConstructorMarker;
import nc.renaelcrepus.tna.cleaner.DonePageConfig;
import nc.renaelcrepus.tna.cleaner.ConfigFactory;
import nc.renaelcrepus.tna.cleaner.PermissionManager;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class DonePageUtils {
    /**
     * Every intent built here uses these keys, one for the DoneParam and one for the source.
     */
    public static final String EXTRA_PARAM = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_SOURCE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final DonePageUtils INSTANCE = new DonePageUtils();
    /**
     * Set to true on each startDonePage call and never reset in this class.
     */
    public static boolean launched;

    /**
     * Numeric fields default to -1 and strings to the empty string, which stand for values that
     * were never set.
     */
    public static final class DoneParam implements Parcelable {
        public static final DoneParamCreator CREATOR = new DoneParamCreator(null);
        public long count = -1;
        public String description = "";
        public long duration = -1;
        public long elapsedTime = -1;
        public long sourceId = -1;
        public String title = "";
        public int type = -1;
        public long timestamp = -1;

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The write order (timestamp, type, sourceId, title, description, count, duration,
            // elapsedTime) must match createFromParcel exactly, or the reader assigns values to
            // the wrong fields.
            parcel.writeLong(this.timestamp);
            parcel.writeInt(this.type);
            parcel.writeLong(this.sourceId);
            parcel.writeString(this.title);
            parcel.writeString(this.description);
            parcel.writeLong(this.count);
            parcel.writeLong(this.duration);
            parcel.writeLong(this.elapsedTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final class DoneParamCreator implements Parcelable.Creator<DoneParam> {
            public DoneParamCreator(ConstructorMarker marker) {
            }

            @Override
            public DoneParam createFromParcel(Parcel source) {
                Preconditions.checkNotNullParameter(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullParameter(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
                DoneParam param = new DoneParam();
                param.timestamp = source.readLong();
                param.type = source.readInt();
                param.sourceId = source.readLong();
                // Null strings read back as empty strings, so title and description are never null
                // after unparceling.
                String readString = source.readString();
                if (readString == null) {
                    readString = "";
                }
                param.title = readString;
                String description = source.readString();
                param.description = description != null ? description : "";
                param.count = source.readLong();
                param.duration = source.readLong();
                param.elapsedTime = source.readLong();
                return param;
            }

            @Override
            public DoneParam[] newArray(int size) {
                return new DoneParam[size];
            }
        }

        /**
         * Returns the same instance so calls can be chained; a null argument is rejected.
         */
        public final DoneParam withTitle(String str) {
            Preconditions.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.title = str;
            return this;
        }

        public final DoneParam withDescription(String str) {
            Preconditions.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.description = str;
            return this;
        }
    }

    public final void startDonePage(Activity activity, DoneParam param, String source) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(param, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
        launched = true;
        DonePageConfig donePageConfig = DonePageConfig.INSTANCE;
        if (donePageConfig == null) {
            throw null;
        }
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean promote = true;
        // The flag kept in this store records whether the promote page has been shown.
        ConfigFactory mi = ConfigFactory.Companion.get(DonePageConfig.STORE_KEY);
        // The promote page is shown once, and only when one of the permissions is still denied.
        if (!mi.getBoolean(DonePageConfig.SHOWN_KEY, false)) {
            PermissionManager permissionManager = PermissionManager.INSTANCE;
            PermissionManager.PermissionType[] types = {PermissionManager.PermissionType.TYPE_1, PermissionManager.PermissionType.TYPE_2};
            boolean result = false;
            // The loop stops at the first denied type; for example, TYPE_1 granted and TYPE_2
            // denied sets result to true on the second pass.
            for (int i = 0; i < 2; i++) {
                if (PermissionManager.getPermissionState$default(permissionManager, activity, types[i], null, 4) == PermissionManager.PermissionState.DENIED) {
                    result = true;
                    break;
                }
            }
            // The flag is written only when the promote page is about to open, so while both
            // permissions stay granted the check runs again on every call.
            if (result) {
                mi.putBoolean(DonePageConfig.SHOWN_KEY, true);
            }
            promote = result;
        } else {
            promote = false;
        }
        if (promote) {
            // Both branches attach the same extras and suppress the open animation, with the flag
            // and with overridePendingTransition(0, 0).
            Intent intent = new Intent(activity, DonePagePromoteActivity.class);
            intent.putExtra(EXTRA_PARAM, param);
            intent.putExtra(EXTRA_SOURCE, source);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
            return;
        }
        Intent intent = new Intent(activity, DonePageListActivity.class);
        intent.putExtra(EXTRA_PARAM, param);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
        // Only the list page reports this event, because the promote branch returns early.
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void startPreActivity(Activity activity, DoneParam param, String source) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(param, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Calls the for-result variant with forResult false, so the request code 0 is never used.
        startPreActivityForResult(activity, param, source, false, 0);
    }

    public final void startPreActivityForResult(Activity $this$startPreActivityForResult, DoneParam param, String source, boolean forResult, int requestCode) {
        Intent intent = new Intent($this$startPreActivityForResult, DonePagePreActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, a DonePagePreActivity already in the task has the
        // activities above it removed and gets the intent itself instead of a new instance being
        // created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_PARAM, param);
        intent.putExtra(EXTRA_SOURCE, source);
        if (forResult) {
            $this$startPreActivityForResult.startActivityForResult(intent, requestCode);
        } else {
            $this$startPreActivityForResult.startActivity(intent);
        }
        $this$startPreActivityForResult.overridePendingTransition(0, 0);
    }
}
