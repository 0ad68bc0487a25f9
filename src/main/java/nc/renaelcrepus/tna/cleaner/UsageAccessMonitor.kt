/*
 * Tracks whether this app holds the usage-stats app op and tells registered listeners when that
 * changes. On first use it reads the current mode and starts watching the op. Each change re-reads
 * the mode and, only if it differs from the cached flag, posts the new value to each listener on
 * that listener's own Handler.
 */
package nc.renaelcrepus.tna.cleaner

import android.app.AppOpsManager
import android.content.Context
import android.os.Handler
import android.os.Process
import java.util.concurrent.ConcurrentHashMap

object UsageAccessMonitor {
    private val appOpsManager: AppOpsManager
    /**
     * Each listener maps to the Handler its callback is posted on, so a repeat addListener for the
     * same listener replaces its Handler.
     */
    private val listeners: ConcurrentHashMap<UsageAccessListener, Handler> = ConcurrentHashMap<UsageAccessListener, Handler>()

    /**
     * Volatile so a write from the watch callback is seen by readers on other threads.
     */
    @Volatile
    var isUsageAccessGranted: Boolean = false
        private set

    interface UsageAccessListener {
        fun onUsageAccessChanged(granted: Boolean)
    }

    init {
        this.appOpsManager =
            AppContext.context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        this.isUsageAccessGranted = hasUsageAccess()
        // If the platform rejects the watch, the exception is only printed, and the cached flag
        // then never changes after initialization.
        try {
            this.appOpsManager.startWatchingMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                AppContext.context.getPackageName(),
                UsageAccessMonitor::onOpChanged
            )
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    private fun onOpChanged(op: String?, packageName: String?) {
        val granted = this.appOpsManager.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(),
            AppContext.context.getPackageName()
        ) == AppOpsManager.MODE_ALLOWED
        if (granted != this.isUsageAccessGranted) {
            this.isUsageAccessGranted = granted
            // Captured once so every posted callback receives the same value even if another
            // change lands before it runs.
            val current = this.isUsageAccessGranted
            // Keys are read through the Map interface, not ConcurrentHashMap.keySet()
            for (listener in (listeners as Map<UsageAccessListener, Handler>).keys) {
                val handler = listeners.get(listener)
                if (handler != null) {
                    handler.post(Runnable { listener.onUsageAccessChanged(current) })
                }
            }
        }
    }

    fun hasUsageAccess(): Boolean {
        try {
            return UsageAccessMonitor.appOpsManager.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                AppContext.context.getPackageName()
            ) == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            // When DebugFlags.isDebug() is true the failure propagates; otherwise access reads as
            // false.
            if (DebugFlags.isDebug()) throw e
            e.printStackTrace()
            return false
        }
    }

    fun addListener(listener: UsageAccessListener?, handler: Handler?): Boolean {
        if (listener != null) {
            UsageAccessMonitor.listeners.put(listener, ConfigReader2.ensureNotNull(handler))
        }
        // Read here so the caller gets the current state even when no change callback has
        // arrived yet.
        return hasUsageAccess()
    }
}
