package com.oh.app.modules.specialclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.model.LottieCompositionCache;
import com.oh.app.R;
import com.oh.app.modules.specialclean.content.WXCleanContentActivity;

import nc.renaelcrepus.tna.cleaner.CleanModuleLauncher;
import nc.renaelcrepus.tna.cleaner.ConfigFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXCleanContentTest {

    @Test
    public void cardShowsTheStoredSizeAndOkOpensTheChatClean() {
        ConfigFactory.Companion.get(CleanModuleLauncher.STORE_NAME).putLong(CleanModuleLauncher.KEY_SIZE, 5L * 1024 * 1024);
        // The card's animation name is a hidden string, so Lottie finds no asset and its default failure
        // listener throws; the card is given a bare animation of the test's own under the name "".
        LottieCompositionCache.getInstance().put("asset_", LottieCompositionFactory.fromJsonStringSync(
                "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":10,\"h\":10,\"layers\":[]}", null).getValue());
        WXCleanContentActivity card = Robolectric.buildActivity(WXCleanContentActivity.class).setup().get();

        String title = ((TextView) card.findViewById(R.id.titleTextView)).getText().toString();
        assertTrue(title, title.startsWith("A 5 "));

        card.findViewById(R.id.okButton).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CleanModuleLauncher.SPECIAL_CLEAN, started.getComponent().getClassName());
        assertTrue(card.isFinishing());
    }
}
