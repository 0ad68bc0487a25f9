/*
 * Decides whether the antivirus promo dialog may appear and, if so, shows it. shouldShow refuses
 * within two days of the time stored in AppLockSettings, and also refuses when the last showing in
 * PromptStore fell on today's calendar date. show builds a cancelable dialog from the inflated
 * layout and wires the close and scan buttons to the static handlers. It then stores the current
 * time under PromptStore.LAST_SHOWN_KEY, which is what the next same-day check reads. The handlers
 * report a scan as onSelected, a close as onDeselected and any dismissal as onReset to the
 * optional SelectionListener.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;

import java.util.Calendar;

public final class AntiVirusPromoDialog extends BasePromoDialog {
    // Строковый идентификатор
    public final String placement = StringDecoder.decode(new byte[]{}, new byte[]{});

    // Конструктор с параметром placement
    public AntiVirusPromoDialog(String placement) {
        super(placement);
        Preconditions.checkNotNull(placement, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean shouldShow() {
        // Проверка времени с последнего сохранённого момента
        long appLockLastDialogTime = AppLockSettings.store.getLong(AppLockSettings.DEFAULT_KEY, 0L);
        // With the default of 0, the difference equals the current epoch time, far beyond two
        // days, so the first check passes; a stored time one day old gives 86400000, which blocks.
        long timeSinceLastDialog = System.currentTimeMillis() - appLockLastDialogTime;

        // The comparison is inclusive, so a gap of exactly 172800000 ms still returns false.
        if (timeSinceLastDialog <= 172800000) {  // 172800000 ms = 2 дня
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        } else {
            // The default 0 falls in 1970, so a prompt that was never shown never matches today's
            // date.
            long lastShownTime = PromptStore.INSTANCE.getLong(PromptStore.LAST_SHOWN_KEY, 0L);
            long currentTime = System.currentTimeMillis();
            Calendar lastCal = Calendar.getInstance();
            lastCal.setTimeInMillis(lastShownTime);
            Calendar currentCal = Calendar.getInstance();
            currentCal.setTimeInMillis(currentTime);

            // Проверка, совпадает ли год, месяц и день
            boolean sameDate = lastCal.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR)
                    && lastCal.get(Calendar.MONTH) == currentCal.get(Calendar.MONTH)
                    && lastCal.get(Calendar.DAY_OF_MONTH) == currentCal.get(Calendar.DAY_OF_MONTH);

            // Only the calendar day in the default time zone counts, not elapsed time: last shown
            // at 23:59 and checked at 00:01 the next day gives different days and returns true two
            // minutes later.
            if (sameDate) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public void show(BaseDialogActivity activity, SelectionListener selectionListener) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        View contentView = LayoutInflater.from(activity).inflate(R.layout.content_for_dialog_antivirus, null);

        // Создаем диалог с переданным view и параметрами
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(activity, R.style.custom_dialog);
        // The view and cancel flag go into the builder params before create(), so the dialog is
        // built with them.
        builder.params.mView = contentView;
        builder.params.mCancelable = true;
        // The lambda captures selectionListener, which may be null; onDismissed checks it.
        DialogInterface.OnDismissListener dismissListener = dialogInterface -> onDismissed(selectionListener, this, dialogInterface);

        DialogFactory dialog = builder.create();
        dialog.setOnDismissListener(dismissListener);
        Preconditions.checkExpressionNotNull(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Обработчики нажатий
        View.OnClickListener closeClick = view -> onCloseClick(dialog, selectionListener, this, view);
        // Both handlers receive the created dialog, so they can dismiss it before notifying the
        // listener.
        View.OnClickListener scanClick = view -> onScanClick(dialog, activity, selectionListener, this, view);

        View closeButton = contentView.findViewById(R.id.close_image_view);
        closeButton.setOnClickListener(closeClick);

        View scanButton = contentView.findViewById(R.id.button);
        scanButton.setOnClickListener(scanClick);

        // Показываем диалог и настраиваем его размеры
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Window sizing runs only after show() and only when a window exists, passing the
            // screen width.
            StringUtils2.setGravity(
                    48,
                    ScreenUtils.getScreenWidth(),
                    window,
                    -2
            );
        }
        long currentTime = System.currentTimeMillis();
        // Recording the time after showing makes a later shouldShow on the same day return false.
        PromptStore.INSTANCE.putLong(PromptStore.LAST_SHOWN_KEY, currentTime);
    }

    // Обработчик нажатия на кнопку скана
    public static final void onScanClick(DialogFactory dialog, BaseDialogActivity activity, SelectionListener selectionListener, AntiVirusPromoDialog dialogPromo, View view) {
        // The dialog is dismissed before the scan activity starts, and the listener is told only
        // after startActivity returns.
        Preconditions.checkNotNull(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(dialogPromo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        dialog.dismiss();
        Intent intent = new Intent(activity, AntiVirusScanActivity.class);
        activity.startActivity(intent);
        if (selectionListener != null) {
            selectionListener.onSelected(dialogPromo);
        }
    }

    /**
     * Unlike onScanClick, this path starts nothing and reports onDeselected instead of onSelected.
     */
    public static final void onCloseClick(DialogFactory dialog, SelectionListener selectionListener, AntiVirusPromoDialog dialogPromo, View view) {
        Preconditions.checkNotNull(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(dialogPromo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        dialog.dismiss();
        if (selectionListener != null) {
            selectionListener.onDeselected(dialogPromo);
        }
    }

    // Обработка закрытия диалога
    public static final void onDismissed(SelectionListener selectionListener, AntiVirusPromoDialog dialogPromo, DialogInterface dialogInterface) {
        // This is the dismiss listener installed in show, so it also runs for a cancel via the
        // cancelable dialog.
        Preconditions.checkNotNull(dialogPromo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (selectionListener != null) {
            selectionListener.onReset(dialogPromo);
        }
    }

    // Возвращает тег
    @Override
    public String getTag() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // Возвращает имя
    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
