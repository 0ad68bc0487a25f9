/*
 * Checks that KeyguardDismissActivity sets window flags to dismiss the keyguard and go full
 * screen, and that it finishes once its first pre-draw pass and the looper's posted work have run.
 */
package com.oh.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class KeyguardDismissActivityTest {

    @Test
    public void dismissesTheKeyguardFullScreenThenCloses() {
        KeyguardDismissActivity activity = Robolectric.buildActivity(KeyguardDismissActivity.class).setup().get();
        int flags = activity.getWindow().getAttributes().flags;
        int wanted = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Masking with the wanted bits checks that both are set while ignoring any other flags.
        assertEquals(wanted, flags & wanted);
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
