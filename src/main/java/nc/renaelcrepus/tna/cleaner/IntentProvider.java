/*
 * Interface for an object that can supply an Intent on request.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Intent;

public interface IntentProvider {

    Intent getIntent();
}
