package com.oh.app.modules.specialclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.oh.app.modules.specialclean.content.WXCleanContentActivity;

import nc.renaelcrepus.tna.cleaner.CleanModuleLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WXCleanContentTest {

    @Test
    public void cardStopsAtItsAnimationAndOkOpensTheChatClean() {
        ActivityController<WXCleanContentActivity> controller = Robolectric.buildActivity(WXCleanContentActivity.class);

        // The card's animation name is a hidden string: Lottie finds no asset, and its default failure listener
        // throws, in onCreate when the load has already failed, else once the looper delivers the failure.
        // The stored size that onCreate would show next is not reached for sure.
        IllegalStateException stop = assertThrows(IllegalStateException.class, () -> {
            controller.create();
            for (int i = 0; i < 500; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
        });
        assertEquals("Unable to parse composition", stop.getMessage());

        // OK, past that: the chat clean opens and the card closes.
        WXCleanContentActivity card = controller.get();
        WXCleanContentActivity.onOkClick(card, null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CleanModuleLauncher.SPECIAL_CLEAN, started.getComponent().getClassName());
        assertTrue(card.isFinishing());
    }
}
