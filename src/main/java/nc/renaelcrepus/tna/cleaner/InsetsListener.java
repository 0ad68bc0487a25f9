package nc.renaelcrepus.tna.cleaner;

import android.view.View;

public interface InsetsListener {
  /** Called to apply window insets to a view. */
  WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets);
}
