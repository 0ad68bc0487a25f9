/*
 * Opens the terms of service screen when its linked text is tapped.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.oh.app.enter.EnterActivity;
import com.oh.app.modules.aboutwe.TermsOfServiceActivity;

/** The terms of service link in the consent dialog: opens the terms page. */
public final class TermsSpan extends ClickableSpan {

    public final EnterActivity activity;

    public TermsSpan(EnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Starts from the entering activity itself, so the terms screen joins that activity's task
        // and needs no new-task flag.
        this.activity.startActivity(new Intent(this.activity, TermsOfServiceActivity.class));
    }
}
