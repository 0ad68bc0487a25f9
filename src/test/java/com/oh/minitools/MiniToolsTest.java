package com.oh.minitools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.oh.minitools.calculator.CalculatorActivity;
import com.oh.minitools.levelmeter.LevelActivity;
import com.oh.minitools.levelmeter.LevelView;
import com.oh.minitools.marquee.MarqueeActivity;
import com.oh.minitools.marquee.MarqueePlayActivity;
import com.oh.minitools.ruler.RulerActivity;
import com.oh.minitools.ruler.RulerView;

import net.mm2d.color.chooser.ControlView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MiniToolsTest {

    @Test
    public void rulerMeasuresTwoTouchesInInchesThenInCentimetres() {
        RulerActivity activity = Robolectric.buildActivity(RulerActivity.class).setup().get();
        RulerView ruler = activity.findViewById(R.id.ruler_view);
        assertEquals(RulerView.UNIT_IN, ruler.getUnitType());
        float inch = ruler.unitScale.getPixelsPerUnit();
        ruler.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200f));
        ruler.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                200f, 200f + inch));
        assertEquals(2, ruler.touchPoints.size());
        assertEquals(1f, measured(ruler), 0.001f);

        activity.findViewById(R.id.tv_change).performClick();

        assertEquals(RulerView.UNIT_CM, ruler.getUnitType());
        assertEquals(2.54f, measured(ruler), 0.001f);
        ruler.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                200f, 200f + inch));
        assertEquals(1, ruler.touchPoints.size());
    }

    /** The distance between the farthest touches in the ruler's unit, as the ruler draws it. */
    private static float measured(RulerView ruler) {
        PointF a = ruler.touchPoints.valueAt(0);
        PointF b = ruler.touchPoints.valueAt(ruler.touchPoints.size() - 1);
        return Math.abs(a.y - b.y) / ruler.unitScale.getPixelsPerUnit();
    }

    private static MotionEvent touch(int action, float... ys) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ys.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ys.length];
        for (int i = 0; i < ys.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100f;
            coords[i].y = ys[i];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, ys.length, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    @Test
    public void levelMovesTheBubbleWithTheTiltAndKeepsItInTheRing() {
        LevelActivity activity = Robolectric.buildActivity(LevelActivity.class).create().get();
        LevelView level = activity.levelView;
        level.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));

        tilt(activity, 1.7f, 0f, 9.66f);

        float roll = (float) level.roll;
        assertTrue(Math.abs(Math.toDegrees(roll)) > 5);
        float ratio = (float) (level.limitRadius / Math.toRadians(90));
        assertEquals(level.center.x + ratio * roll, level.bubblePosition.x, 0.5f);
        assertEquals(String.valueOf((int) Math.toDegrees(roll)), activity.horizontalText.getText().toString());
        assertFalse(level.bubbleInLimit);

        tilt(activity, 9.8f, 0f, 0.1f);

        float distance = (float) Math.hypot(level.bubblePosition.x - level.center.x,
                level.bubblePosition.y - level.center.y);
        assertEquals(level.limitRadius - level.bubbleRadius, distance, 0.5f);
    }

    private static void tilt(LevelActivity activity, float... gravity) {
        activity.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD))
                .setValues(new float[]{0f, 22f, -40f}).setTimestamp(1).build());
        activity.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(gravity).setTimestamp(2).build());
    }

    @Test
    public void marqueePreviewsTextAndPickedColoursThenPlays() {
        MarqueeActivity activity = Robolectric.buildActivity(MarqueeActivity.class).setup().get();
        TextView preview = activity.findViewById(R.id.tv_preview);
        ((EditText) activity.findViewById(R.id.et_content)).setText("Hi");
        assertEquals("Hi", preview.getText().toString());

        pick(activity, R.id.foreground_color, "FFFF0000");
        pick(activity, R.id.background_color, "FF0000FF");

        assertEquals(Color.RED, activity.foregroundColor);
        assertEquals(Color.BLUE, activity.backgroundColor);
        assertEquals(Color.RED, preview.getCurrentTextColor());

        activity.findViewById(R.id.btn_play).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarqueePlayActivity.class.getName(), play.getComponent().getClassName());
        MarqueePlayActivity player = Robolectric.buildActivity(MarqueePlayActivity.class, play).setup().get();
        assertNotNull(player.findViewById(R.id.content));
    }

    @Test
    public void marqueeRefusesEmptyText() {
        MarqueeActivity activity = Robolectric.buildActivity(MarqueeActivity.class).setup().get();
        activity.findViewById(R.id.btn_play).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(ShadowToast.getLatestToast());
    }

    /** Taps a colour swatch, types the colour's code in the chooser and presses OK. */
    private static void pick(MarqueeActivity activity, int swatch, String hex) {
        activity.findViewById(swatch).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ControlView control = dialog.findViewById(R.id.control_view);
        control.binding.editHex.setText(hex);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void calculatorKeysBuildTheExpressionAndEqualsShowsItsValue() {
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        tap(activity, "1", "2", "+", "7", "×", "3");
        assertEquals("12+7×3", activity.display.getText().toString());
        assertEquals(6, activity.display.getSelectionEnd());
        tap(activity, "=");
        assertEquals("33", activity.display.getText().toString());

        // a key after the result starts a new expression, an operator goes on from it
        tap(activity, "2", "^", "3", "+", "√", "(", "1", "6", ")", "÷", "4", "=");
        assertEquals("9", activity.display.getText().toString());
        tap(activity, "×", "2", "=");
        assertEquals("18", activity.display.getText().toString());
        tap(activity, "7");
        assertEquals("7", activity.expression);

        tap(activity, "C", "5", "×", "=");
        assertEquals("5×", activity.display.getText().toString());
        assertFalse(activity.startNewInput);
        tap(activity, "⌫");
        assertEquals("5", activity.display.getText().toString());
    }

    @Test
    public void calculatorEvaluatesSignsPowersFactorialsFunctionsAndConstants() {
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        assertEquals("-4", result(activity, "−", "2", "^", "2"));
        assertEquals("512", result(activity, "2", "^", "3", "^", "2"));
        assertEquals("6", result(activity, "3", "!"));
        assertEquals("NaN", result(activity, "0", ".", "5", "!"));
        assertEquals("1", result(activity, "ln", "e"));
        assertEquals("2", result(activity, "log", "(", "1", "0", "0", ")"));
        assertEquals("-1", result(activity, "cos", "π"));
        assertEquals("0.5", result(activity, "1", "÷", "2"));
        assertEquals("Infinity", result(activity, "1", "÷", "0"));
        assertEquals("(1+2", result(activity, "(", "1", "+", "2"));
        assertEquals("1+2)", result(activity, "1", "+", "2", ")"));
    }

    private static String result(CalculatorActivity activity, String... keys) {
        tap(activity, "C");
        tap(activity, keys);
        tap(activity, "=");
        return activity.display.getText().toString();
    }

    /** Taps the calculator's keys by their labels. */
    private static void tap(CalculatorActivity activity, String... keys) {
        for (String key : keys) {
            Button button = null;
            for (Button candidate : activity.buttons) {
                if (key.contentEquals(candidate.getText())) {
                    button = candidate;
                }
            }
            button.performClick();
        }
    }
}
