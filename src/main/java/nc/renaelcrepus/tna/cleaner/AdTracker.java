package nc.renaelcrepus.tna.cleaner;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.oh.app.modules.clipboard.data.ClipboardInfo;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The clipboard manager's store: while it is enabled, the text on the system clipboard is recorded as a
 * history entry each time the app's window gets the focus; entries are listed, removed and the clipboard
 * cleared.
 */
public final class AdTracker {

    public static final AdTracker INSTANCE = new AdTracker();
    public static final AdTracker instance = INSTANCE;
    public static final String enabledKey = "clipboard_enabled";
    public static final String historyKey = "clipboard_history";
    public static final ConfigFactory prefs = ConfigFactory.Companion.get("clipboard");
    public static final ConfigFactory preferences = prefs;

    private AdTracker() {
    }

    public boolean isEnabled() {
        return prefs.getBoolean(enabledKey, false);
    }

    public ClipboardInfo getData() {
        return prefs.getParcelable(historyKey, ClipboardInfo.class, new ClipboardInfo(new ArrayList<>()));
    }

    public void remove(ClipboardItemInfo info) {
        ClipboardInfo data = getData();
        data.items.remove(info);
        prefs.putParcelable(historyKey, data);
    }

    public void removeItem(ClipboardItemInfo info) {
        remove(info);
    }

    /** The text on the system clipboard, or null. */
    public String currentContent() {
        ClipData clip = clipboard().getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        return clip.getItemAt(0).getText().toString();
    }

    public String getLastContent() {
        return currentContent();
    }

    public void clearClipboard() {
        clipboard().clearPrimaryClip();
    }

    public void clearHistory() {
        clearClipboard();
    }

    public String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** Records the clipboard's text when it is new, then runs the callback. */
    public void syncClipboard(ValueProvider<?> callback) {
        if (isEnabled()) {
            String content = currentContent();
            ClipboardInfo data = getData();
            if (content != null && !content.isEmpty()
                    && (data.items.isEmpty() || !content.equals(data.items.get(0).content))) {
                data.items.add(0, new ClipboardItemInfo(System.currentTimeMillis(), content));
                prefs.putParcelable(historyKey, data);
            }
        }
        if (callback != null) {
            callback.get();
        }
    }

    public void onWindowFocus(ValueProvider<?> callback) {
        syncClipboard(callback);
    }

    /** Counts a done page shown; nothing records it. */
    public void trackShown() {
    }

    public void track() {
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) AppContext.context.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
