package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.oh.permission.acquire.PermissionService;

/**
 * Handles {@link ServiceConnector}'s messages on its own thread: 1 adds a listener, 5 removes one, 3 says that
 * the service connected (with its binder), 4 that it went away. The connector binds {@link PermissionService}
 * when a listener comes and it is not bound, tells each listener once the service is there, and lets the
 * binding go when the service goes away or the last listener leaves; the next listener binds it again.
 */
public final class ServiceMessageCallback implements Handler.Callback {
    public final ServiceConnector connector;

    public ServiceMessageCallback(ServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public boolean handleMessage(Message message) {
        ServiceConnector connector = this.connector;
        switch (message.what) {
            case 1: {
                ServiceConnector.Listener listener = (ServiceConnector.Listener) message.obj;
                if (!connector.listeners.contains(listener)) {
                    connector.listeners.add(listener);
                }
                if (connector.state == 2) {
                    listener.onConnected(connector.service);
                } else if (connector.state == 0) {
                    bind();
                }
                return true;
            }
            case 3:
                if (connector.state == 0) {
                    return true;
                }
                connector.service = IRemoteService.RemoteServiceStub.asInterface((IBinder) message.obj);
                connector.state = 2;
                for (ServiceConnector.Listener listener : connector.listeners) {
                    listener.onConnected(connector.service);
                }
                return true;
            case 4:
                if (connector.state == 0) {
                    return true;
                }
                unbind();
                connector.reset();
                return true;
            case 5:
                connector.listeners.remove(message.obj);
                if (connector.listeners.isEmpty() && connector.state != 0) {
                    unbind();
                    connector.service = null;
                    connector.state = 0;
                }
                return true;
            default:
                return false;
        }
    }

    private void bind() {
        Context context = AppContext.context;
        connector.state = 1;
        try {
            if (context.bindService(new Intent(context, PermissionService.class), connector.connection, Context.BIND_AUTO_CREATE)) {
                return;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        unbind();
        connector.reset();
    }

    private void unbind() {
        try {
            AppContext.context.unbindService(connector.connection);
        } catch (RuntimeException notBound) {
            // the binding is already gone
        }
    }
}
