package nc.renaelcrepus.tna.cleaner;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.oh.app.R;
import com.oh.minitools.marquee.MarqueeActivity;

import net.mm2d.color.chooser.ControlView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {

    @Test
    public void sliderAndHexInputGiveTheColourReturned() {
        MarqueeActivity host = Robolectric.buildActivity(MarqueeActivity.class).setup().get();

        Dialog dialog = open(host);
        SeekBar red = dialog.findViewById(R.id.seek_red);
        drag(red, red.getWidth() - red.getPaddingRight());
        assertEquals("255", ((android.widget.TextView) dialog.findViewById(R.id.text_red)).getText().toString());
        ok(dialog);
        assertEquals(Color.RED, host.foregroundColor);

        dialog = open(host);
        ControlView control = dialog.findViewById(R.id.control_view);
        control.binding.editHex.setText("12");
        control.binding.editHex.setText("8000FF00");
        assertEquals(255, ((SeekBar) dialog.findViewById(R.id.seek_green)).getProgress());
        ok(dialog);
        assertEquals(0x8000FF00, host.foregroundColor);
    }

    @Test
    public void cancelLeavesTheColourAndAMalformedCodeChangesNothing() {
        MarqueeActivity host = Robolectric.buildActivity(MarqueeActivity.class).setup().get();
        int before = host.foregroundColor;
        Dialog dialog = open(host);
        ControlView control = dialog.findViewById(R.id.control_view);
        control.binding.editHex.setText("zz");
        assertEquals(Color.BLACK, control.getColor());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(before, host.foregroundColor);
    }

    private static Dialog open(MarqueeActivity host) {
        ColorPickerDialog.show(host, 0, Color.BLACK, true, ColorPickerDialog.TAB_RGB);
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private static void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A tap on the slider at x, as a user sets it. */
    private static void drag(SeekBar bar, float x) {
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }
}
