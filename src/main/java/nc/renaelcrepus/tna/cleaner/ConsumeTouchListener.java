package nc.renaelcrepus.tna.cleaner;

import android.view.MotionEvent;
import android.view.View;

import com.oh.app.main.MainActivity;

/**
 * Forwards touch events on a view to {@link MainActivity} and always consumes them.
 */
public final class ConsumeTouchListener implements View.OnTouchListener {
    public final static ConsumeTouchListener INSTANCE = new ConsumeTouchListener();

    private ConsumeTouchListener() {}

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        MainActivity.consumeTouch(view, event);
        return true;
    }
}
