package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface InsetsListener {
  /** Called to apply window insets to a view. */
  WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets);
}
