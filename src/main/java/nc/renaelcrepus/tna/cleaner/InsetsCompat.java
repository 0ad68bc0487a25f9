package nc.renaelcrepus.tna.cleaner;

import android.content.ClipData;

/** Content that a view receives (pasted, dropped, typed in by a keyboard): the clip, where it came from and how to take it. */
public final class InsetsCompat {
    public final ClipData clip;
    public final int source;
    public final int flags;

    public InsetsCompat(ClipData clip, int source, int flags) {
        this.clip = clip;
        this.source = source;
        this.flags = flags;
    }
}
