package nc.renaelcrepus.tna.cleaner;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.oh.app.modules.callassistant.data.BlackListData;
import com.oh.app.modules.callassistant.data.BlockedData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The call assistant's settings: whether the user turned it on, and which of the permissions it works
 * with (the phone state, the call log, the contacts, ending a call, and, where asked, drawing over other
 * apps for the caller's card) are still missing; the black list, the block strategy and the calls blocked.
 */
public final class BatteryState {
    public static final BatteryState INSTANCE = new BatteryState();
    private static final String STORE_NAME = "call_assistant";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_BLACK_LIST = "black_list";
    public static final String storeName = STORE_NAME;
    public static final String PREF_FILE = STORE_NAME;
    public static final String PREF_NAME = STORE_NAME;
    public static final String blockTipKey = "block_tip";
    public static final String unknownKey = "block_unknown";
    public static final String notContactKey = "block_not_contact";
    public static final String allNumberKey = "block_all_numbers";
    /** The block tip of the strategy tab is the notification shown for each blocked call. */
    public static final String KEY_SHOW_NOTIFICATION = blockTipKey;
    public static final String KEY_BLOCKED_DATA = "blocked_calls";
    public static final String KEY_CALL_REPORT_ENABLED = "call_report";
    public static final Companion Companion = new Companion();

    private BatteryState() {
    }

    /** Whether the antivirus review's permission row can still be chosen. */
    public boolean selectable;

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isEnabled() {
        return ConfigFactory.Companion.get(STORE_NAME).getBoolean(KEY_ENABLED, false);
    }

    public void setGranted(boolean granted) {
        ConfigFactory.Companion.get(STORE_NAME).putBoolean(KEY_ENABLED, granted);
    }

    public List<String> getMissingPermissions(Context context, boolean withOverlay) {
        String endCall = Build.VERSION.SDK_INT >= 28 ? Manifest.permission.ANSWER_PHONE_CALLS : Manifest.permission.CALL_PHONE;
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_CONTACTS, endCall}) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (withOverlay && Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)) {
            missing.add(Manifest.permission.SYSTEM_ALERT_WINDOW);
        }
        return missing;
    }

    /** The black list, in the order the numbers were added. */
    public List<BlackListData.Item> getItems() {
        return blackList().items;
    }

    /** Adds the items whose numbers are not listed yet. */
    public void addItems(Collection<BlackListData.Item> items) {
        BlackListData data = blackList();
        for (BlackListData.Item item : items) {
            if (indexOf(data, item.number) < 0) {
                data.items.add(item);
            }
        }
        ConfigFactory.Companion.get(STORE_NAME).putParcelable(KEY_BLACK_LIST, data);
    }

    public void blockNumbers(Collection<BlackListData.Item> items) {
        addItems(items);
    }

    public void unblockNumbers(Collection<String> numbers) {
        BlackListData data = blackList();
        for (String number : numbers) {
            int index = indexOf(data, number);
            if (index >= 0) {
                data.items.remove(index);
            }
        }
        ConfigFactory.Companion.get(STORE_NAME).putParcelable(KEY_BLACK_LIST, data);
    }

    /**
     * Whether a ringing call from the number is to be ended: a listed number, any number when all are
     * blocked, and a hidden number when unknown numbers are.
     */
    public boolean shouldBlock(String number) {
        ConfigFactory store = ConfigFactory.Companion.get(STORE_NAME);
        if (indexOf(blackList(), number) >= 0 || store.getBoolean(allNumberKey, false)) {
            return true;
        }
        return number.isEmpty() && Companion.getUnknownChecked();
    }

    /** The calls blocked, the newest first. */
    public List<BlockedData.Item> getBlockedItems() {
        return ConfigFactory.Companion.get(PREF_FILE).getParcelable(KEY_BLOCKED_DATA, BlockedData.class, new BlockedData()).items;
    }

    /** Whether the character is a Chinese, Japanese or Korean ideograph. */
    public boolean isCjkChar(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    private static BlackListData blackList() {
        return ConfigFactory.Companion.get(STORE_NAME).getParcelable(KEY_BLACK_LIST, BlackListData.class, new BlackListData());
    }

    private static int indexOf(BlackListData data, String number) {
        for (int i = 0; i < data.items.size(); i++) {
            if (data.items.get(i).number.equals(number)) {
                return i;
            }
        }
        return -1;
    }

    public static final class Companion {
        /** Whether calls from hidden numbers are blocked. */
        public boolean getUnknownChecked() {
            return ConfigFactory.Companion.get(STORE_NAME).getBoolean(unknownKey, false);
        }
    }
}
