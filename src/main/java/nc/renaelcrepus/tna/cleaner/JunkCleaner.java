/*
 * Runs one cleaning session against the cleaning service. startScan registers a callback adapter,
 * cancel unregisters it, and stopCleaning and cleanPath send commands. Each request runs its
 * action on the cached service at once, or binds the service with BIND_AUTO_CREATE and hands the
 * action to the connection. A per-scan Flag and the cancelled field gate results and the finish
 * call, so onFinished is delivered once per scan whether it comes from a service error, a failed
 * registration or the 30-second timeout.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.oh.clean.CleanService;
import com.oh.clean.data.AppStorageInfo;

public final class JunkCleaner {
    /**
     * Callback of the running scan; while it is non-null a second startScan is ignored, and cancel
     * and finishOnce clear it.
     */
    public ICleanCallback.CallbackStub callbackStub;
    /**
     * Only cancel sets this, and nothing here resets it, so after cancel no scan starts and no
     * result or finish is delivered.
     */
    public boolean cancelled;
    /**
     * In this class it holds only the scan timeout, which removeCallbacksAndMessages(null) drops
     * on finish or cancel.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler workerHandler;

    public interface CleanListener {
        void onFinished();

        void onResult(AppStorageInfo appStorageInfo);
    }

    public JunkCleaner(Handler handler) {
        this.workerHandler = handler;
    }

    public static final void runFallback(Runnable runnable) {
        Preconditions.checkNotNull(runnable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        runnable.run();
    }

    /**
     * The first call made while the cleaner is not cancelled sets the Flag, drops the pending
     * timeout and the stored callback, and then notifies the listener. Later calls find the Flag
     * set and do nothing. For example, if a service error arrives first, the timeout that fires
     * later is a no-op.
     */
    public static final void finishOnce(JunkCleaner junkCleaner, Flag cleanState, CleanListener cleanListener) {
        Preconditions.checkNotNull(junkCleaner, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(cleanState, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!junkCleaner.cancelled && !cleanState.enabled) {
            cleanState.enabled = true;
            junkCleaner.mainHandler.removeCallbacksAndMessages(null);
            junkCleaner.callbackStub = null;
            Handler handler = junkCleaner.workerHandler;
            if (handler != null) {
                handler.post(() -> notifyFinished(cleanListener));
            } else {
                cleanListener.onFinished();
            }
        }
    }

    public static final void notifyFinished(CleanListener cleanListener) {
        cleanListener.onFinished();
    }

    /**
     * Ends the session for good, then unregisters the stored callback from the service, binding
     * the service first when no connection is cached.
     */
    public final void cancel() {
        this.cancelled = true;
        this.mainHandler.removeCallbacksAndMessages(null);
        ICleanCallback.CallbackStub stub = this.callbackStub;
        this.callbackStub = null;
        if (stub != null) {
            Transformer2<RemoteCleaner, UnitValue> removeAction = new RegisterCallbackAction(stub);
            Preconditions.checkNotNull(removeAction, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A service cached from an earlier connection is used directly; otherwise the action
            // is wrapped and given to a BinderConnection through bindService.
            RemoteCleaner service = CacheTarget.service;
            if (service != null) {
                removeAction.transform(service);
                return;
            }
            CallbackAction callbackAction = new CallbackAction(removeAction);
            Context context = AppContext.context;
            Preconditions.checkNotNullValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(context, CleanService.class);
            Context bindContext = AppContext.context;
            Preconditions.checkNotNullValue(bindContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            bindContext.bindService(intent, new BinderConnection(callbackAction), Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Uses the same run-now-or-bind path as cancel, with the shared stop action.
     */
    public final void stopCleaning() {
        Transformer2<RemoteCleaner, UnitValue> action = StopServiceAction.INSTANCE;
        Preconditions.checkNotNull(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RemoteCleaner remoteCleaner = CacheTarget.service;
        if (remoteCleaner != null) {
            action.transform(remoteCleaner);
            return;
        }
        CallbackAction callbackAction = new CallbackAction(action);
        Context context = AppContext.context;
        Preconditions.checkNotNullValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(context, CleanService.class);
        Context bindContext = AppContext.context;
        Preconditions.checkNotNullValue(bindContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        bindContext.bindService(intent, new BinderConnection(callbackAction), Context.BIND_AUTO_CREATE);
    }

    public final void cleanPath(String path) {
        Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Transformer2<RemoteCleaner, UnitValue> action = new CleanPathAction(path);
        Preconditions.checkNotNull(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RemoteCleaner remoteCleaner = CacheTarget.service;
        if (remoteCleaner != null) {
            action.transform(remoteCleaner);
            return;
        }
        CallbackAction callbackAction = new CallbackAction(action);
        Context context = AppContext.context;
        Preconditions.checkNotNullValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(context, CleanService.class);
        Context bindContext = AppContext.context;
        Preconditions.checkNotNullValue(bindContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        bindContext.bindService(intent, new BinderConnection(callbackAction), Context.BIND_AUTO_CREATE);
    }

    /**
     * Ignored after cancel or while a scan is registered. One new Flag guards a single finish
     * routine, which is shared by the adapter's onError, a failed registration and the timeout.
     */
    public final void startScan(CleanListener cleanListener) {
        if (!this.cancelled && this.callbackStub == null) {
            Flag cleanState = new Flag();
            Runnable finishAction = () -> finishOnce(this, cleanState, cleanListener);
            CleanCallbackAdapter adapter = new CleanCallbackAdapter(this, cleanState, cleanListener, finishAction);
            // Stored before registration, so cancel can unregister it even while the bind is still
            // pending.
            this.callbackStub = adapter;
            RegisterListenerAction registerAction = new RegisterListenerAction(finishAction, adapter);
            Preconditions.checkNotNull(registerAction, StringDecoder.decode(new byte[]{}, new byte[]{}));
            RemoteCleaner service = CacheTarget.service;
            if (service != null) {
                registerAction.transform(service);
            } else {
                CallbackAction callbackAction = new CallbackAction(registerAction);
                Context context = AppContext.context;
                Preconditions.checkNotNullValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent intent = new Intent(context, CleanService.class);
                Context bindContext = AppContext.context;
                Preconditions.checkNotNullValue(bindContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                bindContext.bindService(intent, new BinderConnection(callbackAction), Context.BIND_AUTO_CREATE);
            }
            // Finishes the scan if the service has not done so within 30 seconds
            this.mainHandler.postDelayed(() -> runFallback(finishAction), 30000L);
        }
    }
}
