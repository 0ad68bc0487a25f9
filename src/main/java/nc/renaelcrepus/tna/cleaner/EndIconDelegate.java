package nc.renaelcrepus.tna.cleaner;

import android.content.Context;

import com.google.android.material.R;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base for the behaviour behind the end icon of a {@link TextInputLayout}.
 */
public abstract class EndIconDelegate {
    /** Keeps the layout, its context and its end icon view. */
    public EndIconDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
        context = textInputLayout.getContext();
        endIconView = textInputLayout.findViewById(R.id.text_input_end_icon);
    }

    public Context context;
    public TextInputLayout textInputLayout;
    public CheckableImageButton endIconView;

    /** Sets up the end icon for this mode. */
    public abstract void applyEndIconMode();

    /** Does nothing by default. */
    public void onFocusChanged(boolean hasFocus) {}

    /** Returns false by default. */
    public boolean isEndIconEnabled() { return false; }

    /** Returns true for every type by default. */
    public boolean isEditTypeSupported(int editTextType) { return true; }
}
