package nc.renaelcrepus.tna.cleaner;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

import kotlin.Unit;

/** Paints the antivirus scan screen's background with the colour the shield animation reaches. */
public final class ColorTransformer implements Transformer2<Integer, Unit> {

    public final AntiVirusScanActivity activity;

    public ColorTransformer(AntiVirusScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit transform(Integer color) {
        activity.rootView.setBackgroundColor(color);
        return Unit.INSTANCE;
    }
}
