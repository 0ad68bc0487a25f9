/*
 * A dialog item that leads the user to the call assistant guide screen. shouldShow offers it only
 * while the battery state reports missing permissions and no showing was stored for the current
 * calendar day. show inflates the content, wires the close button, the guide button and dismissal
 * to the optional selection listener, and saves the current time as the last showing. Closing
 * reports deselection, and the guide button reports selection after starting the guide activity.
 * Any dismissal of the dialog also reports a reset.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.guide.GuideActivity;

import java.util.Calendar;

public final class CallAssistantDialog extends BaseDialogItem {
    public final String title;

    @Override
    public String getId() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final void onCloseClick(DialogFactory dialogFactory, SelectionListener selectionListener, CallAssistantDialog item, View view) {
        // dismiss also triggers the dismiss listener, so a close click leads to both onDeselected
        // and onReset.
        dialogFactory.dismiss();
        if (selectionListener != null) {
            selectionListener.onDeselected(item);
        }
    }

    public static final void onDialogDismiss(SelectionListener selectionListener, CallAssistantDialog item, DialogInterface dialogInterface) {
        if (selectionListener != null) {
            selectionListener.onReset(item);
        }
    }

    public static final void onGuideButtonClick(DialogFactory dialogFactory, BaseDialogActivity baseDialogActivity, SelectionListener selectionListener, CallAssistantDialog item, View view) {
        dialogFactory.dismiss();
        Intent intent = new Intent(baseDialogActivity, GuideActivity.class);
        // SINGLE_TOP together with CLEAR_TOP brings an existing guide activity on the back stack
        // to the front instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(GuideActivity.EXTRA_AUTO_REQUEST_PERMISSION, true);
        baseDialogActivity.startActivity(intent);
        if (selectionListener != null) {
            selectionListener.onSelected(item);
        }
    }

    public CallAssistantDialog(String key) {
        super(key);
        this.title = StringDecoder.decode(new byte[]{}, new byte[]{});
        new ItemSource(new CallAssistantDialogContent());
    }

    @Override
    public boolean shouldShow() {
        BatteryState batteryState = BatteryState.INSTANCE;
        Context context = AppContext.context;
        // With no missing permissions there is nothing to guide the user to, so the dialog is
        // skipped.
        if (batteryState.getMissingPermissions(context, true).isEmpty()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        // A missing key defaults to 0, the epoch, whose date is never today, so the first check
        // lets the dialog through.
        long callAssistantLastCallTime = PrefsStore.preferences.getLong(PrefsStore.KEY_CALL_ASSISTANT_LAST_CALL_TIME, 0L);
        long currentTimeMillis = System.currentTimeMillis();
        // Year, month and day are compared in the device's default time zone, so a showing at
        // 23:59 still allows another one a minute later.
        Calendar lastCall = Calendar.getInstance();
        lastCall.setTimeInMillis(callAssistantLastCallTime);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(currentTimeMillis);
        // already shown today
        if (lastCall.get(Calendar.YEAR) == now.get(Calendar.YEAR) && lastCall.get(Calendar.MONTH) == now.get(Calendar.MONTH) && lastCall.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        return true;
    }

    @Override
    public void show(BaseDialogActivity baseDialogActivity, SelectionListener selectionListener) {
        View inflate = LayoutInflater.from(baseDialogActivity).inflate(R.layout.content_for_dialog_call_assistant, null);
        ((ImageView) inflate.findViewById(R.id.image_view)).setImageResource(R.drawable.png_dialog_recommend_call_assistant_phone_style);
        DialogFactory.DialogBuilder dialogBuilder = new DialogFactory.DialogBuilder(baseDialogActivity, R.style.custom_dialog);
        // The inflated view replaces any layout resource id and uses no extra spacing; being
        // cancelable lets the user dismiss it without either button, which still reaches onReset.
        dialogBuilder.params.mView = inflate;
        dialogBuilder.params.mViewLayoutResId = 0;
        dialogBuilder.params.mViewSpacingSpecified = false;
        dialogBuilder.params.mCancelable = true;
        DialogFactory create = dialogBuilder.create();
        create.setOnDismissListener(dialogInterface -> onDialogDismiss(selectionListener, this, dialogInterface));
        inflate.findViewById(R.id.close_image_view).setOnClickListener(view -> onCloseClick(create, selectionListener, this, view));
        inflate.findViewById(R.id.button).setOnClickListener(view -> onGuideButtonClick(create, baseDialogActivity, selectionListener, this, view));
        create.show();
        // The window is adjusted only after show and can be null, in which case its layout is left
        // unchanged.
        Window window = create.getWindow();
        if (window != null) {
            StringUtils2.setGravity(48, ScreenUtils.getScreenWidth(), window, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        long currentTimeMillis = System.currentTimeMillis();
        // The time is saved as soon as the dialog appears, whichever button the user then picks,
        // so shouldShow holds the dialog back for the rest of that day.
        PrefsStore.preferences.putLong(PrefsStore.KEY_CALL_ASSISTANT_LAST_CALL_TIME, currentTimeMillis);
    }
}
