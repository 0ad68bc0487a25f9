package com.oh.app.modules.accacquire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.home.CallAssistantActivity;
import com.oh.app.permission.PermissionGuideActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import nc.renaelcrepus.tna.cleaner.AcquireGuideView;
import nc.renaelcrepus.tna.cleaner.ValueProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/** The one-tap permission page: the overlay asked for, the guide of a run, and the way back. */
@RunWith(RobolectricTestRunner.class)
public class AcquireGuideTest {

    @Test
    public void thePageAsksForTheOverlayRunsItsGuideToTheEndAndReturnsToTheIntentItWasGiven() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent original = new Intent(app, CallAssistantActivity.class);
        ActivityController<AccAcquireActivity> controller = Robolectric.buildActivity(AccAcquireActivity.class,
                new Intent(app, AccAcquireActivity.class).putExtra(AccAcquireActivity.EXTRA_ORIGINAL_INTENT, original)).setup();
        AccAcquireActivity page = controller.get();

        // Open asks for the overlay in the settings and watches for it; a second tap asks no more.
        page.findViewById(R.id.open_button).performClick();
        assertEquals(PermissionGuideActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(page).getNextStartedActivity().getAction());
        page.findViewById(R.id.open_button).performClick();
        Thread.sleep(400);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(page).getNextStartedActivity());

        // Granted: the watch brings the page back to the front.
        ShadowSettings.setCanDrawOverlays(true);
        Intent back = null;
        for (int i = 0; i < 300 && back == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            back = shadowOf(page).getNextStartedActivity();
        }
        assertEquals(AccAcquireActivity.class.getName(), back.getComponent().getClassName());
        // Back on the page it runs a quick scan of its permission keys, a list written with none: nothing is
        // left to grant, so no guide comes up.
        controller.pause().resume();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(page.stateHolder.guideView);

        // A scan that leaves two keys to grant: the run starts, its guide comes up over the page and goes
        // through its steps; when the run and the last step are done, the page goes back.
        AccAcquireActivity.handleScanResult(page, Arrays.asList("first", "second"));
        for (int i = 0; i < 300 && page.stateHolder.guideView == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        AcquireGuideView guide = page.stateHolder.guideView;
        assertEquals(6, guide.steps.size());
        assertFalse(page.isFinishing());
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertEquals(5, guide.currentStep);
        assertEquals(100, guide.percent);
        // It hands the intent it was given to the shortcut handler, whose actions are told apart by a hidden
        // extra, so nothing opens; without an intent it would open the home.
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    private static final class Counter implements ValueProvider<Unit> {
        int calls;

        @Override
        public Object get() {
            calls++;
            return Unit.INSTANCE;
        }
    }

    @Test
    public void theGuideCompletesAStepEveryThreeSecondsAndFinishesWhenTheRunEnds() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AcquireGuideView guide = new AcquireGuideView(activity);
        Counter finished = new Counter();
        Counter closed = new Counter();
        guide.onFinished = finished;
        guide.setCloseAction(closed);
        activity.setContentView(guide);
        assertTrue(guide.getHasViewed());

        ShadowLooper.idleMainLooper(3400, TimeUnit.MILLISECONDS);
        assertTrue(guide.steps.get(0).progressVisible);
        assertEquals(1, guide.currentStep);
        assertEquals(99, guide.percent);
        RecyclerView list = guide.recyclerView;
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.right_image_view).getVisibility());

        ShadowLooper.idleMainLooper(12000, TimeUnit.MILLISECONDS);
        assertEquals(5, guide.currentStep);
        assertFalse(guide.steps.get(5).progressVisible);
        assertEquals(0, finished.calls);

        AcquireGuideView.onStepDelayElapsed(guide);
        assertEquals(100, guide.percent);
        assertEquals("100%", ((TextView) guide.findViewById(R.id.title_label)).getText().toString());
        assertEquals(1, finished.calls);
        // Advancing past the last step leaves the guide at its end.
        AcquireGuideView.advanceToNextStep(guide);
        AcquireGuideView.advanceToNextStep(guide);
        assertEquals(guide.steps.size(), guide.currentStep);

        guide.closeView.performClick();
        assertEquals(1, closed.calls);
    }
}
