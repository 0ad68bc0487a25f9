/*
 * Holds the content URI, description and link URI of committed content behind the InfoImpl
 * interface, which has two implementations. PlatformInfoImpl forwards every call to a framework
 * InputContentInfo. FallbackInfoImpl keeps the three values in its own fields. unwrap tells them
 * apart: it returns the framework object, or null for the fallback.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * Wrapper around the data of an
 * {@link android.view.inputmethod.InputContentInfo}.
 */
public final class InputContentCompat {

    /**
     * Every getter goes through this implementation; the wrapper stores no data of its own.
     */
    public final InfoImpl impl;
    /**
     * Create a new InputContentCompat instance.
     *
     * @param impl the implementation holding the content data
     */
    public InputContentCompat(InfoImpl impl) {
        this.impl = impl;
    }

    public interface InfoImpl {
        Uri getContentUri();

        Object unwrap();

        ClipDescription getDescription();

        void requestPermission();

        Uri getLinkUri();
    }

    public static final class PlatformInfoImpl implements InfoImpl {

      public final InputContentInfo inputContentInfo;

        public PlatformInfoImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.inputContentInfo = new InputContentInfo(contentUri, description, linkUri);
        }

        /**
         * Wraps an object that must already be an InputContentInfo; any other type throws
         * ClassCastException.
         */
        public PlatformInfoImpl(Object info) {
            this.inputContentInfo = (InputContentInfo) info;
        }

        @Override
        public Object unwrap() {
            return this.inputContentInfo;
        }

        @Override
        public Uri getLinkUri() {
            return this.inputContentInfo.getLinkUri();
        }

        @Override
        public ClipDescription getDescription() {
            return this.inputContentInfo.getDescription();
        }

        @Override
        public void requestPermission() {
            this.inputContentInfo.requestPermission();
        }

        @Override
        public Uri getContentUri() {
            return this.inputContentInfo.getContentUri();
        }
    }

    public static final class FallbackInfoImpl implements InfoImpl {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        public FallbackInfoImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        /**
         * Null marks that there is no framework object behind this data.
         */
        @Override
        public Object unwrap() {
            return null;
        }

        @Override
        public Uri getLinkUri() {
            return this.linkUri;
        }

        @Override
        public ClipDescription getDescription() {
            return this.description;
        }

        /**
         * Does nothing, because the fallback holds only plain values and no framework object that
         * could grant access.
         */
        @Override
        public void requestPermission() {
        }

        @Override
        public Uri getContentUri() {
            return this.contentUri;
        }
    }
}
