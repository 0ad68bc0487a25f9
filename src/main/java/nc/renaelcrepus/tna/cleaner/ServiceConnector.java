package nc.renaelcrepus.tna.cleaner;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps a list of {@link Listener}s; requests and service connection events are passed as messages
 * to a handler on its own thread.
 */
public class ServiceConnector {
    public interface Listener {
        void onConnected(IRemoteService binder);

        void onDisconnected();
    }

    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public IRemoteService service;

    public volatile int state = 0;

    public static class SingletonHolder {
        public static final ServiceConnector INSTANCE = new ServiceConnector();
    }

    private ServiceConnector() {

        // Messages are handled on this thread by ServiceMessageCallback
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new ServiceMessageCallback(this));
    }

    public Handler handler;

    /**
     * Clears the service, resets the state and tells every listener that it was disconnected.
     */
    public final void reset() {
        service = null;
        state = 0;
        for (Listener listener : listeners) {
            if (listener == null) {
                continue;
            }
            listener.onDisconnected();
        }
    }

    public synchronized void removeListener(Listener listener) {

        StringDecoder.decode(new byte[]{},
                new byte[]{});
        handler.sendMessage(handler.obtainMessage(5, listener));
    }

    public synchronized void addListener(Listener listener) {

        handler.sendMessage(handler.obtainMessage(1, listener));
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            handler.sendMessage(handler.obtainMessage(3, service));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            handler.sendMessage(handler.obtainMessage(4));

        }
    };

    public static class ListenerHolder {
        public Listener listener;
    }

}
