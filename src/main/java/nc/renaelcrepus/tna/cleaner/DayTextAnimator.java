/*
 * Changes a TextView's day label, either at once or with a two-phase animation in which the old
 * label fades out while sliding one way and the new one fades in from the other side. updateDay
 * does all the work: it cancels any running swap, resets the view to rest, formats the day with
 * formatter, and finally stores the day in selectedDay. The next call compares its day against
 * selectedDay to pick the slide direction, so an animated call needs an earlier call to have set
 * it. The direction field picks the axis for every translation step.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public class DayTextAnimator {
    public final TextView textView;
    /**
     * Read on every updateDay call, so replacing it changes how later labels are formatted.
     */
    public DayLabelFormatter formatter = DayLabelFormatter.DEFAULT;
    public final int swipeDistance;
    public final int animDuration;
    public final int offsetPx;

    /**
     * Decelerates with factor 2, so each phase starts fast and settles slowly; it is shared by the
     * fade-out and the fade-in.
     */
    public final Interpolator interpolator = new DecelerateInterpolator(2);

    // 1 slides the text horizontally, any other value vertically
    public int direction = 0;

    /**
     * Holds the timestamp passed to the latest updateDay call.
     */
    public long lastUpdateTime = 0;
    public CalendarDay selectedDay = null;

    public DayTextAnimator(final TextView textView) {
        this.textView = textView;
        final Resources resources = textView.getResources();
        this.swipeDistance = 0X00000190;
        // Each phase takes half the platform short animation time; for example, 200 ms gives 100
        // ms per phase, about 200 ms for the whole swap.
        this.animDuration = resources.getInteger(android.R.integer.config_shortAnimTime) / 0X00000002;
        // Converts 20 dp to pixels for the current screen; at density 2.0 this is 40 px, and the
        // int cast truncates any fraction.
        this.offsetPx =
                (int)
                        TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 20.0F, resources.getDisplayMetrics());
    }

    public final void updateDay(
            final long itemAnimationTime,
            final CalendarDay day,
            final boolean velocityBased) {
        //Cancel any existing animations
        textView.animate().cancel();
        // Puts the view back at rest on the active axis and at full opacity, so a new swap never
        // starts from a half-faded or shifted state.
        if (direction == 1) {
            textView.setTranslationX(0);
        } else {
            textView.setTranslationY(0);
        }
        textView.setAlpha(0X00000001);
        lastUpdateTime = itemAnimationTime;
        //Format the new label
        final CharSequence text = formatter.format(day);

        //No animation
        if (!velocityBased) {
            textView.setText(text);
        } else {
            //Animation!
            //If selected before this, then old date should slide left, otherwise right
            final int offset = offsetPx * (selectedDay.Ꮆ.ᨸ(day.Ꮆ) ? 0X00000001 : -0X00000001);
            final ViewPropertyAnimator animator = textView.animate();
            if (direction == 1) {
                // The fade-out moves the old label to the side opposite the one the new label will
                // come from.
                animator.translationX(offset * -0X00000001);
            } else {
                animator.translationY(offset * -0X00000001);
            }
            animator
                    .alpha(0X00000000)
                    .setDuration(animDuration)
                    .setInterpolator(interpolator)
                    .setListener(
                            new SimpleAnimatorListener() {
                                // The text is replaced only once the old label is invisible. The
                                // view then jumps to +offset and animates back to 0 at full
                                // opacity.
                                @Override
                                public void onAnimationEnd(final Animator animation) {
                                    textView.setText(text);
                                    if (direction == 1) {
                                        textView.setTranslationX(offset);
                                    } else {
                                        textView.setTranslationY(offset);
                                    }
                                    final ViewPropertyAnimator animator = textView.animate();
                                    if (direction == 1) {
                                        animator.translationX(0);
                                    } else {
                                        animator.translationY(0);
                                    }
                                    // ViewPropertyAnimator keeps its listener across animate()
                                    // calls, so the plain listener replaces this one; otherwise
                                    // the end of the fade-in would run this handler again and
                                    // loop.
                                    animator.alpha(0X00000001)
                                            .setDuration(animDuration)
                                            .setInterpolator(interpolator)
                                            .setListener(new SimpleAnimatorListener())
                                            .start();
                                }

                                // A cancelled swap is put back to rest at full opacity and keeps
                                // whatever text it showed.
                                @Override
                                public void onAnimationCancel(final Animator animation) {
                                    if (direction == 1) {
                                        textView.setTranslationX(0);
                                    } else {
                                        textView.setTranslationY(0);
                                    }
                                    textView.setAlpha(0X00000001);
                                }
                            })
                    .start();
        }
        // Stored in both branches, so even a call without animation sets the day the next animated
        // call compares against.
        selectedDay = day;
    }
}
