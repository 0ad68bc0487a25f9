/*
 * A clickable text span that opens PrivacyAgreementActivity from the held EnterActivity when its
 * text is tapped.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.oh.app.enter.EnterActivity;
import com.oh.app.modules.aboutwe.PrivacyAgreementActivity;

public final class PrivacySpan extends ClickableSpan {

    public final EnterActivity activity;

    public PrivacySpan(EnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The held activity serves as the Intent's context. The clicked view is only checked and
        // is not otherwise used.
        this.activity.startActivity(new Intent(this.activity, PrivacyAgreementActivity.class));
    }
}
