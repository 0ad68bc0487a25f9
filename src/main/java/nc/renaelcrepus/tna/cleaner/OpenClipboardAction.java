/*
 * Zero-argument action that opens ClipboardManagerActivity from the presenter's context, reports
 * an event and returns UnitValue.INSTANCE.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Intent;

import com.oh.app.modules.clipboard.ClipboardManagerActivity;

import kotlin.jvm.internal.Lambda;

public final class OpenClipboardAction extends Lambda implements ValueProvider<UnitValue> {
    public final ToolsPresenter owner;

    @Override
    public Object get2() {
        this.owner.context.startActivity(new Intent(this.owner.context, ClipboardManagerActivity.class));
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return UnitValue.INSTANCE;
    }

    public OpenClipboardAction(ToolsPresenter presenter) {
        super(0);
        this.owner = presenter;
    }
}
