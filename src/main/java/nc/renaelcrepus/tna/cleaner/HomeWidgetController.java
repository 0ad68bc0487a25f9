/*
 * Keeps two home-screen widgets, a circle widget and a banner, showing the current memory-usage
 * percent, and runs a cleaning sequence when the circle is tapped. The static initializer builds
 * handlers, the receiver and config observers, and schedules a widget-presence check. When widget
 * presence changes, updateReceiverState registers or unregisters the receiver and then calls
 * refreshIfChanged. Broadcasts arrive on a worker thread and are posted to mainHandler. There, the
 * update action starts animators that drive redrawWidgets, and other actions call
 * refreshIfChanged. All state lives in static fields shared through INSTANCE.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.RemoteViews;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.appwidget.provider.BannerWidgetProvider;
import com.oh.app.modules.appwidget.provider.ViewWidgetProvider;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HomeWidgetController {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Action of the broadcast the circle widget's tap sends; it is also added to the receiver's
     * filter, and handleIntent treats it as the request to clean.
     */
    public static final String updateAction = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Settings key under which handleIntent stores the time each broadcast was handled.
     */
    public static final String lastReceiveKey;
    public static final HomeWidgetController INSTANCE;
    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class, so
     * that thread must have a looper.
     */
    public static final Handler mainHandler;
    /**
     * Looper of a dedicated HandlerThread; the receiver is registered with it, so onReceive runs
     * there rather than on the main thread.
     */
    public static final Handler workHandler;
    public static final AtomicBoolean initialized;
    /**
     * Percent last drawn on the circle widget; it starts at -1 so the first real reading differs
     * and gets drawn.
     */
    public static int displayedPercent;
    /**
     * Percent last drawn on the banner, kept separately so each widget redraws only when its own
     * value changes.
     */
    public static int lastBannerPercent;
    /**
     * Percent currently being animated; -1 means no animation, and any other value makes
     * refreshIfChanged skip and lets redrawWidgets draw.
     */
    public static int animatedPercent;
    /**
     * While non-null, further update-action broadcasts start no new cleaning run.
     */
    public static ValueAnimator animator;
    /**
     * Alpha given to the circle view on each render; the alpha animator moves it 1 to 0 to 1.
     */
    public static float circleAlpha;
    /**
     * Mirrors whether the receiver is registered and gates handleIntent, redrawWidgets and
     * refreshIfChanged.
     */
    public static boolean isRegistered;
    public static final ConfigFactory settings;
    public static BroadcastReceiver receiver;

    /**
     * Called on each alpha-animation frame; stores the frame's value and redraws the circle
     * widget, which only draws while animatedPercent is not -1.
     */
    public static final void onAlphaAnimated(ValueAnimator animator) {
        Object value = animator.getAnimatedValue();
        if (value == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            circleAlpha = (Float) value;
            INSTANCE.redrawWidgets();
        }
    }

    /**
     * Called on each percent-animation frame; a null frame value throws, otherwise the value
     * becomes animatedPercent and the circle is redrawn.
     */
    public static final void onPercentAnimated(ValueAnimator animator) {
        Object value = animator.getAnimatedValue();
        if (value == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            animatedPercent = (Integer) value;
            INSTANCE.redrawWidgets();
        }
    }

    /**
     * Runs on its own thread; it lists the cleanable app groups and finishes the processes of
     * each. The double cast requires the returned list to be an ArrayList at run time.
     */
    public static final void flushTasks() {
        ArrayList<ItemGroup> allProcessList = (ArrayList<ItemGroup>) (ArrayList) ProcessCleaner.listCleanableApps();
        for (ItemGroup group : allProcessList) {
            ProcessCleaner.finishAllProcess(group);
        }
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        lastReceiveKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new HomeWidgetController();
        mainHandler = new Handler();
        initialized = new AtomicBoolean(false);
        displayedPercent = -1;
        lastBannerPercent = -1;
        animatedPercent = -1;
        circleAlpha = 1.0F;
        settings = ConfigFactory.Companion.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Tapping the circle widget feeds this receiver, and so do the other filtered actions.
        receiver = new BroadcastReceiver() {
            public static final void handleIntent(Intent intent) {
                HomeWidgetController controller = HomeWidgetController.INSTANCE;
                // Broadcasts still queued after unregistering are dropped here.
                if (isRegistered) {
                    LangUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), intent.getAction());
                    if (LangUtils.isEqual(intent.getAction(), updateAction)) {
                        if (HomeWidgetController.animator == null) {
                            // The sequence works like this, with displayedPercent 63 as an
                            // example. The percent animates 63 down to 0 over 350 ms after a 200
                            // ms delay, and animatedPercent is set to 63 at once. During the first
                            // 200 ms the alpha dips and returns, and each frame redraws at 63.
                            // Process cleanup runs in parallel.
                            ValueAnimator percentAnimator = ValueAnimator.ofInt(displayedPercent, 0);
                            HomeWidgetController.animator = percentAnimator;
                            percentAnimator.setDuration(350L);
                            HomeWidgetController.animator.addUpdateListener(HomeWidgetController::onPercentAnimated);
                            HomeWidgetController.animator.addListener(new OptimizerAnimationListener());
                            HomeWidgetController.animator.setStartDelay(200L);
                            HomeWidgetController.animator.start();
                            animatedPercent = displayedPercent;
                            ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1.0F, 0.0F, 1.0F);
                            alphaAnimator.setDuration(200L);
                            alphaAnimator.addUpdateListener(HomeWidgetController::onAlphaAnimated);
                            alphaAnimator.start();
                            (new Thread(HomeWidgetController::flushTasks)).start();
                        }

                        // Reported for every update-action broadcast, including ones ignored
                        // because a run is already active.
                        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        // Any other filtered action just re-reads memory usage.
                        controller.refreshIfChanged();
                    }

                    // Written in both branches, so every handled broadcast restarts the throttle
                    // window.
                    settings.putLong(lastReceiveKey, System.currentTimeMillis());
                }
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                // A missing stored time reads as 0, so the first broadcast always passes. With a
                // last time of 10,000 ms and a broadcast at 10,600 ms, the 600 ms gap is not over
                // 1000, so it is dropped.
                long lastMills = settings.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
                // Ignore broadcasts that arrive within a second of the last handled one
                if (System.currentTimeMillis() - lastMills > 1000L) {
                    // Handing off to mainHandler keeps the animators and the shared static fields
                    // on one thread instead of the worker thread.
                    mainHandler.post(() -> handleIntent(intent));
                }
            }
        };
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Debug builds with Kotlin assertions enabled fail fast unless the current process name
        // contains the expected text, so this class must be loaded in that process.
        if (DebugFlags.isDebug()) {
            String processName = ProcessNameResolver.getProcessName();
            boolean matches = StringUtils.contains(processName, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2);
            if (kotlin._Assertions.ENABLED && !matches) {
                throw new AssertionError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The thread must be started before getLooper, which blocks until the looper exists.
        thread.start();
        workHandler = new Handler(thread.getLooper());
        // The guard makes the observers and the delayed presence check register only once.
        if (initialized.compareAndSet(false, true)) {
            // When either watched config entry changes, the receiver is registered or unregistered
            // to match WidgetState's presence flag, on the main thread.
            ConfigFactory.Companion.registerObserver(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), new ContentObserver(mainHandler) {
                @Override
                public void onChange(boolean selfChange) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    HomeWidgetController.updateReceiverState(INSTANCE, WidgetState.INSTANCE.isWidgetPresent());
                }
            });
            ConfigFactory.Companion.registerObserver(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), new ContentObserver(mainHandler) {
                @Override
                public void onChange(boolean selfChange) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    HomeWidgetController.updateReceiverState(INSTANCE, WidgetState.INSTANCE.isWidgetPresent());
                }
            });
            // Two seconds after loading, the actual widget ids are read so that WidgetState
            // reflects which providers have widgets placed.
            mainHandler.postDelayed(HomeWidgetController::updateWidgetPresence, 2000L);
        }
    }

    public static final void updateWidgetPresence() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Context context = AppContext.context;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context.getPackageName(), ViewWidgetProvider.class.getName());
        int[] ids = appWidgetManager.getAppWidgetIds(componentName);
        // A null or empty id array counts as no widget of that kind.
        WidgetState.INSTANCE.setViewWidgetPresent(ids != null && ids.length != 0);
        componentName = new ComponentName(context.getPackageName(), BannerWidgetProvider.class.getName());
        ids = appWidgetManager.getAppWidgetIds(componentName);
        WidgetState.INSTANCE.setBannerWidgetPresent(ids != null && ids.length != 0);
    }

    /**
     * Draws animatedPercent on the circle widget only; the banner is not updated during an
     * animation.
     */
    public final void redrawWidgets() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (!isRegistered) {
            return;
        }

        int percent = animatedPercent;
        if (percent == -1) {
            return;
        }

        try {
            // Storing the animated value means that once the animation ends, refreshIfChanged
            // compares the new reading against the last frame drawn.
            displayedPercent = percent;
            this.renderCircleWidget(percent);
        } catch (Throwable e) {
            LangUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }

    }

    /**
     * Redraws each widget when the memory reading differs from what it last showed. For example,
     * with displayedPercent 63, a reading of 58 and a circle widget present, 58 is drawn.
     */
    public final void refreshIfChanged() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (!isRegistered) {
            return;
        }

        // Skipped while an animation owns the circle, so fresh readings do not fight the
        // countdown.
        if (animatedPercent != -1) {
            return;
        }

        int percent = MemoryUsage.getUsagePercent();

        try {
            if (displayedPercent != percent && WidgetState.INSTANCE.isViewWidgetPresent()) {
                // Assigned before rendering, so a render that throws is not retried until the
                // reading changes.
                displayedPercent = percent;
                this.renderCircleWidget(percent);
            }
        } catch (Throwable e) {
            LangUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }

        // A separate try block means a circle failure cannot stop the banner update.
        try {
            if (lastBannerPercent != percent) {
                // The banner redraws only when the stored banner flag is true; otherwise
                // lastBannerPercent stays as it was, and a later call tries again.
                if (ConfigFactory.Companion.get(WidgetState.STORE_NAME).getBoolean(WidgetState.BANNER_WIDGET_KEY, false)) {
                    lastBannerPercent = percent;
                    this.renderBannerWidget(percent);
                }
            }
        } catch (Throwable e) {
            LangUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }

    }

    public final void renderBannerWidget(int percent) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Context context = AppContext.context;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context.getPackageName(), BannerWidgetProvider.class.getName());
        int[] ids = appWidgetManager.getAppWidgetIds(componentName);
        if (ids != null) {
            for (int index = 0; index < ids.length; ++index) {
                int appWidgetId = ids[index];
                LangUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), appWidgetId);
                // A fresh RemoteViews is built for each widget id, and each one replaces that
                // widget's whole view.
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.app_widget_home_banner);
                views.setTextViewText(R.id.title_label, context.getString(R.string.app_widget_banner_title, Integer.valueOf(percent)));
                // A max of 100 makes the percent fill the bar directly.
                views.setProgressBar(R.id.progress_bar, 100, percent, false);
                Intent intent = new Intent(AppContext.context, MainActivity.class);
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                // NEW_TASK is needed to start an activity from a non-activity context; SINGLE_TOP
                // and CLEAR_TOP reuse an existing MainActivity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ConfigReader2.tagIntent(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Distinct request codes (201 and 202) keep the two click targets as separate
                // PendingIntents, and FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
                PendingIntent pendingIntent = PendingIntent.getActivity(AppContext.context, 201, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.top_content_view, pendingIntent);
                intent = new Intent(AppContext.context, MainActivity.class);
                intent.setPackage(AppContext.context.getPackageName());
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ConfigReader2.tagIntent(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                pendingIntent = PendingIntent.getActivity(AppContext.context, 202,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.boost_container, pendingIntent);
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }

        }
    }

    /**
     * Draws the percent on every circle widget as a bitmap and makes a tap send updateAction to
     * this package.
     */
    public final void renderCircleWidget(int percent) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Context context = AppContext.context;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context.getPackageName(), ViewWidgetProvider.class.getName());
        int[] ids = appWidgetManager.getAppWidgetIds(componentName);
        if (ids != null) {
            for (int index = 0; index < ids.length; ++index) {
                int appWidgetId = ids[index];
                LangUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), appWidgetId);
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.app_widget_home_view);
                // The 52 by 80 dp size is converted to pixels; layout fixes the view to that box,
                // which sets the size of the drawing-cache bitmap.
                int pxWidth = (int) DisplayUtils.dpToPxFloat(52.0F);
                int pxHeight = (int) DisplayUtils.dpToPxFloat(80.0F);
                // Render the circle view off-screen and push it to the widget as a bitmap
                MemoryCircleWidgetView circleView = new MemoryCircleWidgetView(context);
                circleView.setPercent(percent);
                circleView.setCircleAlpha(circleAlpha);
                circleView.setDrawingCacheEnabled(true);
                circleView.measure(pxWidth, pxHeight);
                circleView.layout(0, 0, pxWidth, pxHeight);
                Bitmap drawingCache = circleView.getDrawingCache();
                views.setImageViewBitmap(R.id.content_image_view, drawingCache);
                Intent intent = new Intent(updateAction);
                intent.setPackage(AppContext.context.getPackageName());
                // Request code 203 keeps this broadcast PendingIntent apart from the banner's
                // activity intents.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(AppContext.context, 203, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.content_image_view, pendingIntent);
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }

        }
    }

    /**
     * Acts only when presence differs from the current state, then always calls refreshIfChanged.
     * After an unregister, that call returns at once because isRegistered is false.
     */
    public static final void updateReceiverState(HomeWidgetController controller, boolean isWidgetPresent) {
        LangUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), isWidgetPresent);
        if (isRegistered != isWidgetPresent) {
            // The flag flips before registering, so it stays set even if registration throws.
            isRegistered = isWidgetPresent;
            if (isWidgetPresent) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                filter.addAction(updateAction);
                // One extra action is added only on API 24 and above.
                if (Build.VERSION.SDK_INT >= 24) {
                    filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                try {
                    Context context = AppContext.context;
                    // API 33 and above use the overload with export flags; RECEIVER_NOT_EXPORTED
                    // limits delivery to the system and this app.
                    if (Build.VERSION.SDK_INT >= 33) {
                        context.registerReceiver(receiver, filter, null, workHandler, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        context.registerReceiver(receiver, filter, null, workHandler);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Context context = AppContext.context;
                    // Unregistering a receiver that was never registered throws; the exception is
                    // printed and ignored.
                    context.unregisterReceiver(receiver);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        controller.refreshIfChanged();
    }
}
