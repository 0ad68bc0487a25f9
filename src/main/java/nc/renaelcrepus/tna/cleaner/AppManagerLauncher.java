/*
 * Opens the app-manager screen from the tools presenter's activity and then reports an analytics
 * event; get() does the launch and returns the unit value.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.modules.appmanager.AppManagerActivity;
import com.oh.app.modules.donepage.DonePageUtils;

import kotlin.jvm.internal.Lambda;

public final class AppManagerLauncher extends Lambda implements ValueProvider<UnitValue> {
    public final ToolsPresenter owner;

    public AppManagerLauncher(ToolsPresenter toolsPresenter) {
        super(0);
        this.owner = toolsPresenter;
    }

    @Override
    public UnitValue get() {
        Activity activity = this.owner.context;
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // CLEAR_TOP together with SINGLE_TOP reuses an instance of the activity that is already at
        // the top of the task and delivers the intent to it, instead of stacking a second copy.
        Intent intent = new Intent(activity, AppManagerActivity.class).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Preconditions.checkNotNullValue(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(intent);
        if (DonePageUtils.INSTANCE == null) {
            throw null;
        }
        Analytics.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return UnitValue.INSTANCE;
    }
}
