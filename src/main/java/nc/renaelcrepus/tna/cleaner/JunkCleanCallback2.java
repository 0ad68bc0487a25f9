/*
 * Forwards junk items from a clean callback stub to a JunkCleanTask.CleanCallback and ends the run
 * through onFinished. Items are delivered on the cleaner's worker handler when one exists,
 * otherwise on the calling thread. No items are delivered while the cleaner is canceled or the
 * flag is enabled.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Handler;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

public final class JunkCleanCallback2 extends JunkCleanCallback.Stub {

    public final JunkCleanTask cleaner;
    public final JunkCleanTask.CleanCallback listener;
    public final Runnable onFinished;
    public final Flag task;

    public JunkCleanCallback2(
        JunkCleanTask cleaner,
        Flag task,
        JunkCleanTask.CleanCallback listener,
        Runnable onFinished) {
      this.cleaner = cleaner;
      this.task = task;
      this.listener = listener;
      this.onFinished = onFinished;
    }

    @Override
    public void onJunkScanned(AppJunkInfo junk) {
          Preconditions.checkParameter(junk, StringDecoder.decode(new byte[]{}, new byte[]{}));
          // Both flags are checked for each item, so setting either one partway through stops the
          // items that follow.
          if (this.cleaner.canceled || this.task.enabled) {
              return;
          }
          Handler h = this.cleaner.workerHandler;
          if (h != null) {
              // Posting defers delivery to the handler's thread, so onCleaned runs after this
              // method has returned.
              h.post(() -> deliverJunk(listener,junk));
          } else {
              listener.onCleaned(junk);
          }
    }

    public static final void deliverJunk(JunkCleanTask.CleanCallback listener, AppJunkInfo junk) {
          Preconditions.checkParameter(junk, StringDecoder.decode(new byte[]{}, new byte[]{}));
          listener.onCleaned(junk);
    }
    @Override
    public void onError(CleanError e) {
          // The CleanError is not passed on; only the completion runnable runs.
          onFinished.run();
    }
      
}
