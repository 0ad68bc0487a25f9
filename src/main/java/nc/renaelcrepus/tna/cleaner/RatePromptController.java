/*
 * Opens an external page whose address is built from the app's package name, then asks for the
 * overlay permission. It polls every two seconds for up to a minute, on a shared main-thread
 * handler, until overlays can be drawn. When the permission appears, the caller's Runnable runs
 * once and all pending work on the handler is cleared. Message code 10088 carries one poll, and
 * 10089 is the timeout that cancels polling.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class RatePromptController {
    public static final String label;
    // Экземпляр-синглтон
    public static final RatePromptController INSTANCE;
    public static final RatePromptController.CheckHandler handler;

    static {
        label = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new RatePromptController();  // Создание экземпляра синглтона
        Looper mainLooper = Looper.getMainLooper();
        Preconditions.checkExpressionNotNull(mainLooper, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Bound to the main looper, so the polling and onComplete run on the UI thread.
        handler = new RatePromptController.CheckHandler(mainLooper);  // Передача главного лупера в CheckHandler
    }

    // Метод для показа запроса на оценку
    public final void showRatePrompt(BaseDialogActivity activity, Runnable onComplete) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(onComplete, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        LoaderRequests.startQueryLoader(
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // A failed start is only printed; the permission request and polling below are still
        // scheduled.
        try {
            // Запуск интента с адресом, построенным из имени пакета
            Intent intent = new Intent(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    Uri.parse(Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), AppContext.context.getPackageName()))
            ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Передача задачи в handler
        handler.postDelayed(
                () -> trackStoreOpen(activity),
                100
        );

        // Сброс ранее запланированных проверок
        handler.removeMessages(10088);
        // Together with the line above, this drops any poll or timeout left from an earlier call,
        // so one chain runs with a fresh 60 s window; the 100 ms Runnable posted above has no what
        // code and stays queued.
        handler.removeMessages(10089);

        Message message = Message.obtain();
        message.what = 10088;
        message.obj = onComplete;
        // The first check comes 2 s after the call; each failed check schedules the next 2 s after
        // it runs.
        handler.sendMessageDelayed(message, 2000);

        // Прекращение проверок через минуту
        handler.sendEmptyMessageDelayed(10089, 60000);
    }

    // Запрос разрешения
    public static final void trackStoreOpen(BaseDialogActivity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // This runs 100 ms after the external activity was started and passes no callback.
        PermissionManager.INSTANCE.requestPermission(activity, PermissionManager.PermissionType.OVERLAY, null);
    }

    // Класс для обработки сообщений
    public static final class CheckHandler extends Handler {
        public CheckHandler(Looper looper) {
            super(looper);
            Preconditions.checkNotNull(looper, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public void handleMessage(Message message) {
            // Null messages are ignored.
            if (message == null) {
                return;
            }

            int what = message.what;
            // Code 10089 arrives 60 s after showRatePrompt and removes the pending poll, which
            // ends the chain.
            if (what == 10088) {
                // Периодическая проверка
                if (message.obj == null) {
                    // A poll message must carry its Runnable.
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                Runnable onComplete = (Runnable) message.obj;
                boolean canDraw = PermissionUtils.canDrawOverlays();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), canDraw);

                if (canDraw) {
                    // Если разрешение получено, выполняем задачу
                    onComplete.run();
                    // This clears every message and Runnable on this shared handler, including the
                    // pending 60 s timeout.
                    removeCallbacksAndMessages(null);
                } else {
                    // Повторная проверка
                    Message newMessage = Message.obtain();
                    // A new Message is obtained because the handled one is recycled after
                    // dispatch.
                    newMessage.what = 10088;
                    newMessage.obj = onComplete;
                    sendMessageDelayed(newMessage, 2000);
                }
            } else if (what == 10089) {
                // Истечение времени ожидания
                removeMessages(10088);
            }
        }
    }
}
