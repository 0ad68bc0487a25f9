package nc.renaelcrepus.tna.cleaner;

import com.oh.app.modules.antivirus.AntiVirusDetailActivity;

/** The antivirus fix's last step, once every threat is handled: the privacy row's app lock, while still open. */
public final class ScanLauncher implements ValueProvider<UnitValue> {

    public final AntiVirusDetailActivity activity;

    public ScanLauncher(AntiVirusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object get() {
        launch();
        return UnitValue.INSTANCE;
    }

    public void launch() {
        for (BaseItem<?> item : activity.items) {
            if (item instanceof DangerItem && !((DangerItem) item).confirmed) {
                ((DangerItem) item).confirmed = true;
                UiUtils.startAppLock(activity);
                return;
            }
        }
    }
}
