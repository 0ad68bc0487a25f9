package nc.renaelcrepus.tna.cleaner;

import android.app.KeyguardManager;

public final class DismissCallback extends KeyguardManager.KeyguardDismissCallback {

}
