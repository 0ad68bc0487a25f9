/*
 * Empty subclass of BaseDialogActivity; the annotation silences lint's unregistered-activity
 * warning.
 */
package nc.renaelcrepus.tna.cleaner;

import android.annotation.SuppressLint;

@SuppressLint(value = "Registered")
public class BaseActivity2
    extends BaseDialogActivity {
}
