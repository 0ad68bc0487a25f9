/*
 * A named promo target that opens the antivirus content screen. isVisible hides the promo for two
 * days after the stored app-lock time, and for the rest of any calendar day on which it was
 * already shown. execute records the show time that isVisible later reads back.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Intent;
import android.text.format.DateUtils;

import com.oh.app.modules.antivirus.content.AntivirusContentActivity;

import java.util.Calendar;

public final class AntivirusPromoTask extends NamedTarget {

    public final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    public AntivirusPromoTask(String name) {
        super(name);
    }

    @Override
    public String getSubtitle() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSummary() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getFooter() {
        // The footer is chosen by ItemSource from the strings that PromoItemsProvider supplies.
        return new ItemSource(new PromoItemsProvider()).getOrPickRandom();
    }

    @Override
    public boolean isVisible() {

        long lastLockTime = AppLockSettings.store.getLong(AppLockSettings.DEFAULT_KEY, 0);
        // Because the comparison is <=, a gap of exactly 48 hours still hides the promo; a missing
        // lock time reads as 0, so the gap is huge and this check passes.
        if (System.currentTimeMillis() - lastLockTime <=  2 * DateUtils.DAY_IN_MILLIS) {

            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            return false;
        }

        long lastShownTime = PromoTimes.store.getLong(PromoTimes.LAST_SHOWN_KEY, 0);
        long currentTime = System.currentTimeMillis();
        Calendar lastShownTimeCal = Calendar.getInstance();
        lastShownTimeCal.setTimeInMillis(lastShownTime);
        Calendar currentTimeCal = Calendar.getInstance();
        currentTimeCal.setTimeInMillis(currentTime);
        // The comparison is by calendar date in the default time zone, not by elapsed time: a show
        // at 23:50 makes the promo visible again at 00:10 the next day. A missing value of 0 maps
        // to a 1970 date, which is never today.
        boolean shownToday = lastShownTimeCal.get(Calendar.YEAR) == currentTimeCal.get(Calendar.YEAR)
                && lastShownTimeCal.get(Calendar.MONTH) == currentTimeCal.get(Calendar.MONTH)
                && lastShownTimeCal.get(Calendar.DAY_OF_MONTH) == currentTimeCal.get(Calendar.DAY_OF_MONTH);

        if (shownToday) {
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            return false;
        }

        return true;
    }

    @SuppressWarnings({"MagicNumber", "NewApi"})
    @Override
    public void execute(BaseDialogActivity activity) {
        Intent intent = new Intent(activity, AntivirusContentActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, an existing instance of the screen in the task is
        // brought forward and given this intent instead of a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
        activity.startActivity(intent);

        long now = System.currentTimeMillis();
        // This is written after startActivity, and from then on shownToday is true for the rest of
        // the current day.
        PromoTimes.store.putLong(PromoTimes.LAST_SHOWN_KEY, now);
    }
}
