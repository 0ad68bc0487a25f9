/*
 * Holds the battery state in static fields and exposes it through the IPlaybackService binder
 * interface. start and stop post to a single work thread, where a counter decides when
 * ChargeReceiver is registered and unregistered. The receiver and the work-thread methods update
 * the fields, then post snapshots of the registered callbacks to the main thread for delivery.
 * Charging and power-source changes are delayed 500 ms and dropped if a later change has replaced
 * them. While the battery is full and charging, a one-second timer counts up to ECODE_POWER_OFF
 * minutes and saves its progress in AppPrefs, so it can resume after the listener count returns to
 * one.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Tracks the battery state from system broadcasts and forwards changes to the registered callbacks.
**/
public final class BatteryMonitor extends IPlaybackService.Stub {
    public static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    /**
     * Single instance: ChargeReceiver and the static helpers reach the instance methods through
     * it.
     */
    public static final BatteryMonitor INSTANCE = new BatteryMonitor();
    /**
     * All callback deliveries are posted here, so callbacks run on the main looper.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by binder so that unregisterCallback and binder death can remove the entry; it is
     * changed only by tasks posted to workHandler.
     */
    public static final HashMap<IBinder, BatteryCallback> callbacks = new HashMap<>();
    public static BroadcastReceiver powerReceiver;
    /**
     * Wall-clock time of the last timer tick; 0 marks the timer as stopped, so the next tick only
     * records a start time.
     */
    public static long lastUpdateMillis;
    /**
     * Milliseconds counted since the battery became full while charging, capped at ECODE_POWER_OFF
     * minutes.
     */
    public static long elapsedMs;
    public static int batteryLevel;
    /**
     * Raw scale from the last status broadcast, defaulting to 100 until one arrives.
     */
    public static int batteryScale = 100;
    /**
     * Net count of start calls minus stop calls, never left below 0.
     */
    public static int listenerCount;
    public static boolean charging;
    public static int temperature;
    public static int plugType;
    public static int powerSource;
    /**
     * True once the timer values have been cleared, so the clear runs once per drop below full.
     */
    public static boolean timerReset;

    /**
     * One background thread serialises start and stop, callback registration, broadcasts and timer
     * ticks, so the static fields are changed from that thread.
     */
    public static final Handler workHandler;
    static {
        HandlerThread workThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
    }

    /**
     * Debounces by 500 ms: if charging connects and then disconnects within that window, the first
     * dispatch sees charging false, which differs from true, and skips.
     */
    public final void scheduleChargingChanged(boolean toCharging, int srcPlug) {
        if (listenerCount <= 0 || callbacks.isEmpty()) return;

        workHandler.postDelayed(() -> dispatchChargingChanged(toCharging, srcPlug), 500);
    }

    public static void dispatchChargingChanged(boolean toCharging, int srcPlug) {
        //a later change has already replaced this one
        if (toCharging != charging) return;
        // Copies the values so that adds and removes on the work thread cannot change the set
        // while the main thread iterates it.
        HashSet<BatteryCallback> notifyList = new HashSet<>(callbacks.values());
        mainHandler.post(() -> notifyChargingChanged(notifyList, toCharging, srcPlug));
    }

    /**
     * Runs on the main thread; a RemoteException from one callback is only printed, so the rest
     * still get notified.
     */
    public static void notifyChargingChanged(HashSet<BatteryCallback> nList, boolean toCharging, int srcPlug) {
        Preconditions.checkNotNull(nList, StringDecoder.decode(new byte[]{}, new byte[]{}));

        for (BatteryCallback callback : nList) {
            try {
                if (toCharging) {
                    callback.onPowerConnected(srcPlug);
                } else {
                    callback.onPowerDisconnected(srcPlug);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public final void scheduleSourceChange(int oldSource, int newSource) {
        if (listenerCount <= 0 || callbacks.isEmpty()) return;

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // Arguments are passed as new, then old, matching dispatchSourceChange.
        workHandler.postDelayed(() -> dispatchSourceChange(newSource, oldSource), 500);
    }

    public static void notifySourceChange(HashSet<BatteryCallback> nList, int prevPlug, int plugType) {
        Preconditions.checkNotNull(nList, StringDecoder.decode(new byte[]{}, new byte[]{}));

        for (BatteryCallback callback : nList) {
            try {
                callback.onSourceChanged(prevPlug, plugType);
            } catch (RemoteException e) {
                e.printStackTrace();
                Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            }
        }
    }

    public static void notifyLevelChanged(HashSet<BatteryCallback> nList, int prevLevel, int batteryLevel) {
        Preconditions.checkNotNull(nList, StringDecoder.decode(new byte[]{}, new byte[]{}));

        for (BatteryCallback callback : nList) {
            try {
                callback.onLevelChanged(prevLevel, batteryLevel);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static void notifyTemperatureChanged(HashSet<BatteryCallback> nList, int prevTemp, int temperature) {
        Preconditions.checkNotNull(nList, StringDecoder.decode(new byte[]{}, new byte[]{}));

        for (BatteryCallback callback : nList) {
            try {
                callback.onTemperatureChanged(prevTemp, temperature);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static void notifyTimeLeft(HashSet<BatteryCallback> nList, int timeLeftToFull) {
        Preconditions.checkNotNull(nList, StringDecoder.decode(new byte[]{}, new byte[]{}));

        for (BatteryCallback callback : nList) {
            try {
                callback.onTimeLeft(timeLeftToFull);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A duplicate binder replaces its earlier entry; asInterface must yield a callback before the
     * entry is stored.
     */
    public static void addCallback(IBinder binder) {
        Preconditions.checkNotNull(binder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BatteryCallback callback = BatteryCallback.Stub.asInterface(binder);
        Preconditions.checkExpressionNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callbacks.put(binder, callback);
    }

    public static void removeCallback(IBinder binder) {
        Preconditions.checkNotNull(binder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callbacks.remove(binder);
    }

    public static void onBinderDeath(IBinder binder) {
        Preconditions.checkNotNull(binder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Goes through unregisterCallback so that the removal is also posted to the work thread.
        INSTANCE.unregisterCallback(binder);
    }

    public static void dispatchSourceChange(int newSource, int oldSource) {
        //a later change has already replaced this one
        if (newSource != powerSource) return;
        HashSet<BatteryCallback> notifyList = new HashSet<>(callbacks.values());
        mainHandler.post(() -> notifySourceChange(notifyList, oldSource, newSource));
    }

    //minutes the timer keeps running after the battery reports full
    private final static int ECODE_POWER_OFF = 10;

    /**
     * Returns 0 for a level outside 0..100, 1 when not charging, 2 up to 80, 3 for 81..99, and 4
     * or 5 at 100 depending on the timer; elapsed 599999 ms gives 4, and 600000 gives 5.
     */
    public final int getChargeState() {
        if (batteryLevel < 0 || batteryLevel > 100) return 0;
        if (!charging) return 1;
        if (batteryLevel <= 80) return 2;
        if (batteryLevel < 100) return 3;
        return elapsedMs < ECODE_POWER_OFF * 60 * 1000 ? 4 : 5;
    }

    /**
     * Level 70 gives (30)*100+600 = 3600 s, or 60 minutes; with plugType other than 1 this becomes
     * 2880 s, or 48 minutes. In state 4 with 240000 ms elapsed it gives 360 s, or 6 minutes;
     * states 0, 1 and 5 give 0.
     */
    public final int getTimeLeft() {
        long totalECodeMs = ECODE_POWER_OFF * 60 * 1000;
        int secondsLeft = 0;
        switch (getChargeState()) {
            case 2:
            case 3: {
                secondsLeft = (100 - batteryLevel) * 100 + 600;
                if (plugType != 1) {
                    // The compound assignment converts the float product back to int, truncating
                    // it.
                    secondsLeft *= 0.8f;
                }
                break;
            }
            case 4: {
                secondsLeft = (int)((totalECodeMs - elapsedMs) / 1000);
                break;
            }
        }
        //in minutes
        return secondsLeft / 60;
    }

    /**
     * Pushes whatever value it is given, without comparing to the last pushed value.
     */
    public final void pushTimeLeft(int timeLeft) {
        if (listenerCount <= 0 || callbacks.isEmpty()) return;
        HashSet<BatteryCallback> notifyList = new HashSet<>(callbacks.values());
        mainHandler.post(() -> notifyTimeLeft(notifyList, timeLeft));
    }

    /**
     * Runs on the work thread via start and stop. Going from 0 to 1 restores the timer and
     * registers the receiver; dropping to 0 tears both down.
     */
    public final void adjustListenerCount(boolean positive) {
        if (positive) {
            ++listenerCount;
        } else {
            --listenerCount;
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // A stop without a matching start takes the count to -1, which is reset to 0 and skips the
        // teardown branch.
        if (listenerCount < 0) {
            listenerCount = 0;
        } else if (positive && listenerCount == 1) {
            //restore the saved timer state
            elapsedMs = AppPrefs.INSTANCE.getContext().
                    getSharedPreferences(AppPrefs.PREF_NAME, Context.MODE_PRIVATE).
                    getLong(AppPrefs.KEY_END_TIME, 0);
            lastUpdateMillis = AppPrefs.INSTANCE.getContext().
                    getSharedPreferences(AppPrefs.PREF_NAME, Context.MODE_PRIVATE).
                    getLong(AppPrefs.KEY_START_TIME, 0);

            StringDecoder.decode(new byte[]{}, new byte[]{});
            // On API 23 and later, the charging flag is read directly; before that, it stays as it
            // was until a broadcast arrives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                BatteryManager manager = (BatteryManager)AppContext.
                        context.
                        getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (manager == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                charging = manager.isCharging();
                Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), charging);
            }

            // A new receiver is created each time the count reaches one.
            powerReceiver = new ChargeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            try {
                // Passing workHandler makes onReceive run on the work thread with the other state
                // changes; a failure is only printed.
                AppContext.applicationContext.registerReceiver(powerReceiver, filter, null, workHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (listenerCount == 0) {
            try {
                // An unregister failure is printed, and the reset below still runs.
                AppContext.applicationContext.unregisterReceiver(powerReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            powerReceiver = null;
            // Set so the receiver does not clear the saved timer a second time.
            timerReset = true;
            elapsedMs = lastUpdateMillis = 0;
            AppPrefs.INSTANCE.setEndTime(0);
            AppPrefs.INSTANCE.setStartTime(0);
        }
    }

    /**
     * Acts only on a real change of the flag, so a connect seen both as an action and in a status
     * extra schedules once.
     */
    public final void onPowerConnected() {
        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), listenerCount);

        if (listenerCount <= 0) return;
        if (!charging) {
            charging = true;
            scheduleChargingChanged(true, plugType);
        }
    }

    public final void onPowerDisconnected() {
        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), listenerCount);
        if (listenerCount <= 0) return;

        if (charging) {
            charging = false;
            scheduleChargingChanged(false, plugType);
        }
    }

    @Override
    public void start() {
        // start and stop post to the work thread so that listenerCount is changed from one thread.
        workHandler.post(BatteryMonitor::startListening);
    }

    @Override
    public void stop() {
        workHandler.post(BatteryMonitor::stopListening);
    }

    public static void startListening() {
        INSTANCE.adjustListenerCount(true);
    }

    public static void stopListening() {
        INSTANCE.adjustListenerCount(false);
    }

    @Override
    public boolean isRunning() {
        return charging;
    }

    @Override
    public void registerCallback(IBinder binder) {
        Preconditions.checkNotNull(binder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), binder);
        try {
            // A linkToDeath failure is only printed; the callback is still added.
            binder.linkToDeath(() -> onBinderDeath(binder), 1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        workHandler.post(() -> addCallback(binder));
    }

    @Override
    public void unregisterCallback(IBinder binder) {
        Preconditions.checkNotNull(binder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), binder);
        workHandler.post(() -> removeCallback(binder));
    }

    @Override
    public int getPriority() {
        return powerSource;
    }

    @Override
    public int getProgress() {
        return batteryLevel;
    }

    @Override
    public int getMode() {
        return getTimeLeft();
    }

    @Override
    public int getState() {
        return plugType;
    }

    @Override
    public int getLevel() {
        return temperature;
    }

    /**
     * Message code for the full-charge timer ticks.
     */
    static final int EV_UPDATE_TIMER = 0x66;

    //ticks once a second while the battery is full and charging
    public static final Handler timerHandler = new Handler(workHandler.getLooper()) {
        // Counts ticks rather than measured time: each tick adds 1000 ms. A notification is pushed
        // only when the minute value changes: elapsed 120000 ms leaves 480 s (8 minutes), and
        // after the next tick 479 s gives 7.
        @Override
        public void handleMessage(Message msg) {
            Preconditions.checkNotNull(msg, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (msg.what != EV_UPDATE_TIMER) return;
            // Clears queued ticks so only one chain of ticks runs at a time.
            removeMessages(EV_UPDATE_TIMER);
            // Returns without rescheduling, so the ticks end once the state leaves 4.
            if (INSTANCE.getChargeState() != 4) return;

            if (batteryLevel == batteryScale) {
                long lastTime = lastUpdateMillis;
                lastUpdateMillis = System.currentTimeMillis();

                // A zero means this is the first tick after the timer started, so only the start
                // time is saved.
                if (lastTime != 0) {
                    int prevState = INSTANCE.getChargeState();
                    int rangeAsMin0 = INSTANCE.getTimeLeft();
                    elapsedMs += 1000;
                    int progressAsMin1 = INSTANCE.getChargeState();
                    int rangeAsMin1 = INSTANCE.getTimeLeft();

                    // On crossing into state 5, elapsed is pinned at exactly the limit, saved, and
                    // a remaining time of 0 is pushed.
                    if (prevState == 4 && progressAsMin1 == 5) {
                        elapsedMs = ECODE_POWER_OFF * 60 * 1000;
                        AppPrefs.INSTANCE.setEndTime(ECODE_POWER_OFF * 60 * 1000);
                        AppPrefs.INSTANCE.setStartTime(lastUpdateMillis);
                        INSTANCE.pushTimeLeft(0);
                    } else if (rangeAsMin0 != rangeAsMin1) {
                        AppPrefs.INSTANCE.setEndTime(elapsedMs);
                        AppPrefs.INSTANCE.setStartTime(lastUpdateMillis);
                        INSTANCE.pushTimeLeft(rangeAsMin1);
                    }
                } else {
                    AppPrefs.INSTANCE.setStartTime(lastUpdateMillis);
                }
            }

            // Reschedules while the state stays 4.
            sendEmptyMessageDelayed(EV_UPDATE_TIMER, 1000);
        }
    };
}
