/*
 * Cancel listener that, once its CancellationSignal is cancelled, stops the view's animation, ends
 * the parent's transition for that view so the parent finishes removing it, and then tells the
 * listener the transition is complete. The ViewTransition passed to the constructor is not stored.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.CancellationSignal;

public class ViewRemovalListener implements CancellationSignal.OnCancelListener {
    public final ViewTransition.Listener callback;
    public final View view;
    public final ViewGroup parent;

    public ViewRemovalListener(ViewTransition viewTransition, View view, ViewGroup viewGroup, ViewTransition.Listener listener) {
        this.view = view;
        this.parent = viewGroup;
        this.callback = listener;
    }

    @Override
    public void onCancel() {
        this.view.clearAnimation();
        this.parent.endViewTransition(this.view);
        this.callback.onComplete();
    }
}
