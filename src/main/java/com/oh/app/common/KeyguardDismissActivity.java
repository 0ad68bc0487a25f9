/*
 * Shows a bare full-screen window that asks the system to dismiss the keyguard, then closes itself
 * once the window is about to draw. On the first pre-draw pass it checks whether the keyguard is
 * secure. It then schedules the Companion's finishActivity through the activity's own Handler,
 * with a delay only for a secure keyguard.
 */
package com.oh.app.common;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.util.LinkedHashMap;

import nc.renaelcrepus.tna.cleaner.BaseActivity;
import nc.renaelcrepus.tna.cleaner.ConstructorMarker;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class KeyguardDismissActivity extends BaseActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Created in the constructor without a Looper argument, so it posts to the looper of the
     * thread that builds the activity.
     */
    public final Handler handler;

    public KeyguardDismissActivity() {
        new LinkedHashMap<>();
        handler = new Handler();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes this body run once per activity, not on every
                // frame.
                getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                Context context = KeyguardDismissActivity.this;
                // Stays false if the service lookup returns null or the query throws, in which
                // case the activity finishes with no delay.
                boolean secure = false;
                try {
                    KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (keyguardManager != null) {
                        secure = keyguardManager.isKeyguardSecure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // a secure keyguard gets a second before the activity finishes
                handler.postDelayed(() -> {
                    Companion.finishActivity(KeyguardDismissActivity.this);
                }, secure ? 1000L : 0L);
                // Returning true lets the current draw pass go ahead.
                return true;
            }
        });
    }

    public static final class Companion {
        public Companion(ConstructorMarker constructorMarker) {
            super();
        }

        public static final void finishActivity(KeyguardDismissActivity activity) {
            Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.finish();
        }
    }
}
