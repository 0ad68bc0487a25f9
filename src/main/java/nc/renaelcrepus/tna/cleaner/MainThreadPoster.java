/*
 * Waits on the main thread until PermissionUtils.isAppOpAllowed() returns true, then runs a
 * waiting task. A message with what 10086 and a Runnable in obj triggers a check. While the check
 * fails, the same task is posted again 2000 ms later, so checks repeat until it passes. A 10087
 * message removes pending 10086 messages and ends the waiting. requestPermission asks
 * PermissionManager for the USAGE_ACCESS type.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainThreadPoster {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final MainThreadPoster INSTANCE = new MainThreadPoster();
    /**
     * Built once, when the class loads, on the main looper, so handleMessage and the task run on
     * the UI thread whichever thread sends the message.
     */
    public static final MainHandler handler;

    static {
        Looper mainLooper = Looper.getMainLooper();
        Preconditions.requireNonNull(
            mainLooper,
            StringDecoder.decode(
                new byte[]{}, new byte[]{}
            )
        );
        handler = new MainHandler(mainLooper);
    }

    public static final void requestPermission(BaseDialogActivity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PermissionManager.INSTANCE.requestPermission(activity, PermissionManager.PermissionType.USAGE_ACCESS, null);
    }

    public static final class MainHandler extends Handler {
        public MainHandler(Looper looper) {
            super(looper);
            Preconditions.checkNotNull(looper, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            int i = msg.what;
            if (i != 10086) {
                if (i == 10087) {
                    removeMessages(10086);
                }
            } else {
                Object obj = msg.obj;
                if (obj == null) {
                    // A 10086 message without a Runnable in obj throws rather than being ignored.
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                Runnable handlerTask = (Runnable) obj;
                boolean allowed = PermissionUtils.isAppOpAllowed();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.checkState(StringDecoder.decode(new byte[]{}, new byte[]{}), allowed);
                if (allowed) {
                    handlerTask.run();
                    // Removes every pending message and callback on this handler, so no queued
                    // recheck can run the task a second time.
                    removeCallbacksAndMessages(null);
                    return;
                }
                // not yet allowed: check again after a delay
                Message newMsg = Message.obtain();
                newMsg.what = 10086;
                newMsg.obj = handlerTask;
                sendMessageDelayed(newMsg, 2000L);
            }
        }
    }
}
