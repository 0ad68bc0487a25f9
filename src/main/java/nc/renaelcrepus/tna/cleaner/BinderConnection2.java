/*
 * Tracks one bound service's binder and reports connect and disconnect transitions to a listener
 * on the thread of the handler's looper. The ServiceConnection callbacks link a death recipient to
 * the incoming binder, store it and call notifyConnected. Binder death, onServiceDisconnected and
 * unbind all lead to notifyDisconnected. The atomic connected flag lets each transition fire once,
 * so overlapping disconnect paths produce a single onBinderDisconnected. Both notify methods
 * dereference handler without a check, so it must be assigned before the service connects or
 * unbind is called.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public class BinderConnection2 {

  public interface BinderListener {

    void onBinderConnected(IBinder binder);

    void onBinderDisconnected();
  }

  public Handler handler;
  public IBinder binder;
  /**
   * Both notify methods use compareAndSet on this flag, so only the first caller of each direction
   * does any work.
   */
  public AtomicBoolean connected = new AtomicBoolean(false);
  public BinderListener listener;

  /**
   * Runs when the remote binder's process dies and takes the same path as a normal service
   * disconnect.
   */
  public IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
    @Override
    public void binderDied() {
      StringDecoder.decode(
              new byte[]{},
              new byte[]{}
      );
      StringDecoder.decode(
              new byte[]{},
              new byte[]{}
      );
      Thread.currentThread().getName();

      notifyDisconnected();
    }
  };

  public ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(final ComponentName name, final IBinder binder) {
      try {
        // The link is made before the binder is stored, so if linkToDeath throws (for example, a
        // RemoteException because the remote is already dead), the field stays unset and no
        // connected notification fires.
        binder.linkToDeath(deathRecipient,
                0);
        BinderConnection2.this.binder = binder;

        notifyConnected();
      } catch (Exception e) {
        e.printStackTrace();

        StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        final String msg = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        )
                + e;

      }
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
      StringDecoder.decode(
              new byte[]{},
              new byte[]{}
      );
      final String msg =
              StringDecoder.decode(
                      new byte[]{},
                      new byte[]{}
              )
                      + name + StringDecoder.decode(
                      new byte[]{},
                      new byte[]{}
              ) + Thread.currentThread().getName();


      // If binderDied already ran, connected is false by now and this call does nothing.
      notifyDisconnected();
    }
  };

  /**
   * Unbinds only after a binder was received and a context exists. The finally block reports the
   * disconnect whether unbinding happened, was skipped or threw.
   */
  public void unbind() {
    try {
      if (serviceConnection != null) {
        if (binder != null) {
          if (AppContext.context != null) {
            AppContext.context.unbindService(serviceConnection);
          }
        }
      }
    } catch (Throwable t) {
      StringDecoder.decode(
              new byte[]{},
              new byte[]{}
      );
      final String msg =
              StringDecoder.decode(
                      new byte[]{},
                      new byte[]{}
              )
                      + t;

    } finally {
      notifyDisconnected();
    }
  }

  public final void notifyDisconnected() {
    // Only a true-to-false transition continues, so a repeated disconnect from death, service loss
    // and unbind notifies the listener once.
    if (connected.compareAndSet(true, false)) {
      try {
        binder.unlinkToDeath(deathRecipient, 0);
      } catch (Exception e) {
        // the binder may already be gone
      }

      binder = null;
      // On the handler's own looper the listener is called synchronously; otherwise the call is
      // posted, so the listener always runs on that looper's thread.
      if (handler.getLooper() == Looper.myLooper()) {
        if (listener != null) {
          listener.onBinderDisconnected();
        }
      } else {
        handler.post(new Runnable() {
          @Override
          public void run() {
            if (listener != null) {
              listener.onBinderDisconnected();
            }
          }
        });
      }
    }
  }

  public final void notifyConnected() {
    if (connected.compareAndSet(false, true)) {
      if (handler.getLooper() == Looper.myLooper()) {
        if (listener != null) {
          listener.onBinderConnected(binder);
        }
      } else {
        // The posted runnable reads the binder field when it runs, not when it is posted.
        handler.post(new Runnable() {
          @Override
          public void run() {
            if (listener != null) {
              listener.onBinderConnected(binder);
            }
          }
        });
      }
    }
  }
}
