package com.oh.app.modules.accacquire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import nc.renaelcrepus.tna.cleaner.AcquireGuideView;
import nc.renaelcrepus.tna.cleaner.ActivityTimer;
import nc.renaelcrepus.tna.cleaner.PollTask;
import nc.renaelcrepus.tna.cleaner.ValueProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/** The acquisition page waits for the start cycle; its guide and its permission poll are tested from their classes. */
@RunWith(RobolectricTestRunner.class)
public class AcquireGuideTest {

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

        guide.closeView.performClick();
        assertEquals(1, closed.calls);
    }

    @Test
    public void thePollBringsThePageBackOnceTheOverlayIsGranted() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Counter launcher = new Counter();
        PollTask poll = new PollTask(new ActivityTimer(activity), launcher);
        poll.run();
        ShadowLooper.idleMainLooper();
        assertEquals(0, launcher.calls);

        ShadowSettings.setCanDrawOverlays(true);
        poll.run();
        ShadowLooper.idleMainLooper();
        assertEquals(1, launcher.calls);
    }
}
