package nc.renaelcrepus.tna.cleaner;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/** A page of the full-screen viewer: the whole photo, centred. */
public final class PreviewImageView extends AppCompatImageView {

    public PreviewImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
