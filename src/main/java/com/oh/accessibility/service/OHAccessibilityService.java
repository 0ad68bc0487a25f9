/*
 * Receives system accessibility callbacks and fans them out to every listener in the static
 * listeners array. Each notification is posted onto the Handler stored with that listener, so
 * callbacks run on the listener's own thread rather than inside the service callback. An event
 * goes to dispatchEvent, creation to notifyCreate and destruction to notifyStop. Each of these
 * helpers unwraps the holder's value and calls one method on it. The static instance field points
 * at the live service from creation or the first event until destruction or interrupt.
 */
package com.oh.accessibility.service;

import android.accessibilityservice.AccessibilityService;
import android.util.SparseArray;
import android.view.accessibility.AccessibilityEvent;

import nc.renaelcrepus.tna.cleaner.AccessibilityCallback2;
import nc.renaelcrepus.tna.cleaner.ConstructorMarker;
import nc.renaelcrepus.tna.cleaner.HandlerHolder;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class OHAccessibilityService extends AccessibilityService {

    public static final Companion Companion = new Companion(null);
    /**
     * Listeners keyed by an int id; each holder pairs a Handler with the callback that should run
     * on it. The lifecycle loops below iterate it while synchronized on this object.
     */
    public static SparseArray<HandlerHolder<AccessibilityCallback2>> listeners = new SparseArray<>();
    public static int activeId;
    /**
     * Set on creation and on every event, and cleared on destroy and on interrupt, so it is null
     * whenever the service is not running.
     */
    public static OHAccessibilityService instance;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        instance = this;
        // A copy is needed because the posted tasks run after this method returns, when the system
        // may already have recycled the original event. This single copy is shared by every
        // listener.
        AccessibilityEvent accessibilityEvent = AccessibilityEvent.obtain(event);
        Preconditions.checkNotNull(accessibilityEvent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Holding the array's monitor keeps size() and keyAt() consistent during the loop for any
        // writer that locks the same object.
        synchronized (listeners) {
            int n = listeners.size();
            for (int i = 0; i < n; ++i) {
                SparseArray<HandlerHolder<AccessibilityCallback2>> sparseArray = listeners;
                HandlerHolder<AccessibilityCallback2> holder = sparseArray.get(sparseArray.keyAt(i));
                // Posting rather than calling directly runs each callback on its holder's Handler
                // thread, in that Handler's queue order.
                holder.handler.post(() -> Companion.dispatchEvent(holder, accessibilityEvent));
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        synchronized (listeners) {
            int n = listeners.size();
            for (int i = 0; i < n; ++i) {
                SparseArray<HandlerHolder<AccessibilityCallback2>> sparseArray = listeners;
                Object object = sparseArray.get(sparseArray.keyAt(i));
                Preconditions.checkNotNull(object, StringDecoder.decode(new byte[]{}, new byte[]{}));
                HandlerHolder<AccessibilityCallback2> holder = (HandlerHolder<AccessibilityCallback2>)object;
                holder.handler.post(() -> Companion.notifyCreate(holder));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        String string = StringDecoder.decode(new byte[]{}, new byte[]{});
        synchronized (listeners) {
            int n = listeners.size();
            for (int i = 0; i < n; ++i) {
                SparseArray<HandlerHolder<AccessibilityCallback2>> sparseArray = listeners;
                HandlerHolder<AccessibilityCallback2> holder = sparseArray.get(sparseArray.keyAt(i));
                // Code 2 and the string decoded once before the loop are passed unchanged to every
                // listener's report call.
                holder.handler.post(() -> Companion.notifyStop(holder, 2, string));
            }
        }
    }

    @Override
    public void onInterrupt() {
        instance = null;
    }

    @Override
    public void onServiceConnected() {
    }

    public static final class Companion {
        public Companion(ConstructorMarker constructorMarker) {

        }

        public static final void dispatchEvent(HandlerHolder<AccessibilityCallback2> handlerHolder, AccessibilityEvent accessibilityEvent) {
            Preconditions.checkNotNullParameter(accessibilityEvent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AccessibilityCallback2 callback = handlerHolder.value;
            callback.sendEvent(accessibilityEvent);
        }

        public static final void notifyCreate(HandlerHolder<AccessibilityCallback2> handlerHolder) {
            Preconditions.checkNotNullParameter(handlerHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AccessibilityCallback2 callback = handlerHolder.value;
            callback.interrupt();
        }

        public static final void notifyStop(HandlerHolder<AccessibilityCallback2> handlerHolder, int n, String string) {
            Preconditions.checkNotNullParameter(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AccessibilityCallback2 callback = handlerHolder.value;
            callback.report(n, string);
        }
    }

}
