package nc.renaelcrepus.tna.cleaner;

import android.os.Bundle;

/** Takes content that a keyboard commits; answers whether it handled it. */
public interface CommitHandler extends MarkerInterface {
    boolean onCommitContent(InputContentCompat info, int flags, Bundle opts);
}
