/*
 * Records basic install facts once per process: the current version name, a first-run flag, the
 * first version seen and the first install time. All values live in the store returned by
 * ConfigFactory for storeName, and each one is written only when it is absent. ensureInitialized
 * guards initAppInfo with a volatile flag and a lock so that it runs at most once.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public class AppInitializer {
    // Инициализация с помощью статического initializer
    public static final String storeName;
    public static final String installFlagKey;
    public static final String versionKey;
    public static final String installTimeKey;

    static {
        storeName = StringDecoder.decode(new byte[]{}, new byte[]{});
        installFlagKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        versionKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        installTimeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // Данные приложения
    public static String storedVersionName = null;
    /**
     * Stays 0 until initAppInfo reads or writes the stored value.
     */
    public static Long installTime = 0L;
    public static String versionName = null;

    /**
     * Volatile so that the unlocked first check in ensureInitialized sees a write made under the
     * lock.
     */
    public static volatile boolean initialized = false;

    // Инициализация информации о приложении
    public static void initAppInfo() {
        Context context = AppContext.context;
        ConfigFactory store = ConfigFactory.Companion.get(AppInitializer.storeName);

        try {
            // Any failure while reading the package info falls back to a decoded default name
            // instead of propagating.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        // Проверка флага установки
        String flagKey = AppInitializer.installFlagKey;
        Preconditions.checkNotNull(flagKey, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // A null MMKV instance or any Throwable counts as "flag absent", so that run is treated as
        // the first one.
        boolean isInstalled = false;
        try {
            MMKV kv = store.kv;
            isInstalled = (kv != null) && kv.contains(flagKey);
        } catch (Throwable ignored) {
        }

        // Writing the flag first means later launches skip this branch even if the rest of the
        // method fails.
        if (!isInstalled) {
            // Первый запуск после установки
            store.putBoolean(AppInitializer.installFlagKey, true);

            Application application = AppContext.application;
            // The callbacks count created minus destroyed activities and unregister themselves at
            // zero: create A (1), create B (2), destroy B (1), destroy A (0), then unregister.
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public int activityCount = 0;

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    activityCount++;
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    activityCount--;
                    if (activityCount == 0) {
                        application.unregisterActivityLifecycleCallbacks(this);
                    }
                }
            });
        }

        // Сохранение версии
        storedVersionName = store.getString(AppInitializer.versionKey, "");
        // Only an empty stored value is replaced, so after an upgrade storedVersionName keeps the
        // first version seen, while versionName holds the current one.
        if (TextUtils.isEmpty(storedVersionName)) {
            storedVersionName = versionName;
            store.putString(AppInitializer.versionKey, storedVersionName);
        }

        // Сохранение времени установки
        installTime = store.getLong(AppInitializer.installTimeKey, 0L);
        // Zero means "never stored", so the install time is written once and then only read.
        if (installTime == 0L) {
            installTime = System.currentTimeMillis();
            store.putLong(AppInitializer.installTimeKey, installTime);
        }
    }

    // Гарантировать одноразовую инициализацию
    public static void ensureInitialized() {
        if (initialized) {
            return;
        }

        // The check is repeated under the lock, so two threads that both passed the first check
        // still call initAppInfo once.
        synchronized (AppInitializer.class) {
            if (initialized) {
                return;
            }
            // The flag is set before initAppInfo runs, so an exception there is not retried on
            // later calls.
            initialized = true;
            initAppInfo();
        }
    }
}
