package nc.renaelcrepus.tna.cleaner;

import android.content.ActivityNotFoundException;
import android.content.Intent;

/** A fragment that starts screens of other apps (the uninstaller), which may be missing on the device. */
public class FragmentInfo extends BaseFragment {

    public void startIntent(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
