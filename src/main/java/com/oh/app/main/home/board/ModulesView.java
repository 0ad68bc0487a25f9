/*
 * Builds the home-screen grid of six tool cards, picks which tools to show, and sets the badge
 * text on each card from device and settings state. The constructor inflates the layout and wraps
 * each of the six card slots in a CardItem.ViewHolder. It then builds one CardItem per tool, each
 * with a title, an icon and an action that gets this view. Next it drops or keeps the first tool
 * and fills in the badge labels. Last, it binds cards to slots by index. All of this runs once,
 * during construction; nothing in this class recomputes the badges later.
 */
package com.oh.app.main.home.board;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.Arrays;

import nc.renaelcrepus.tna.cleaner.AntiVirusScanAction;
import nc.renaelcrepus.tna.cleaner.AppLockSettings;
import nc.renaelcrepus.tna.cleaner.AppManagerAction;
import nc.renaelcrepus.tna.cleaner.AppSettings;
import nc.renaelcrepus.tna.cleaner.BatteryInfo;
import nc.renaelcrepus.tna.cleaner.LastScanTimes;
import nc.renaelcrepus.tna.cleaner.ModulesViewAction;
import nc.renaelcrepus.tna.cleaner.SettingsChecks;
import nc.renaelcrepus.tna.cleaner.BatterySaverAction;
import nc.renaelcrepus.tna.cleaner.BoostPolicy;
import nc.renaelcrepus.tna.cleaner.CardItem;
import nc.renaelcrepus.tna.cleaner.ConfigValues;
import nc.renaelcrepus.tna.cleaner.CpuCoolerAction;
import nc.renaelcrepus.tna.cleaner.CpuCoolerSettings;
import nc.renaelcrepus.tna.cleaner.OpenSpaceCleanAction;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.RandomSource;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.WxCleanAction;

/**
 * ConstraintLayout whose children come from main_home_modules_view; it must be created with a
 * Context that can resolve that layout and the ids and strings used below.
 */
public final class ModulesView extends ConstraintLayout {

    /**
     * Starts as null because the constructor never assigns it; only setActivity fills it in, so
     * any code that reads it before that call gets null.
     */
    public Activity activity;
    /**
     * Six slot holders kept in layout order, so slot 1 is at index 0; the binding loop pairs
     * holders.get(i) with modules.get(i).
     */
    public final ArrayList<CardItem.ViewHolder> holders = new ArrayList<CardItem.ViewHolder>();
    /**
     * Ordered tool cards; their position in this list decides which slot each card fills, and any
     * card past the sixth gets no slot.
     */
    public final ArrayList<CardItem> modules = new ArrayList<CardItem>();
    /**
     * Kept as fields so the badge code below can reach these cards after they go into the list;
     * the app manager card is not kept in a field, so it never gets a badge.
     */
    public CardItem wxCleanModule;
    public CardItem boostModule;
    public CardItem spaceCleanModule;
    public CardItem securityModule;
    public CardItem cpuCoolerModule;
    public CardItem batteryModule;

    /**
     * Does every step in one pass: it inflates the layout, binds the slots, builds the cards,
     * filters them, sets the badges and wires the click handlers. Any change to the card order or
     * the number of slots must keep the holders and modules lists in step.
     */
    public ModulesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Attaches the inflated children straight to this view (attachToRoot true), so the
        // findViewById calls below search this view's own subtree.
        LayoutInflater.from(context).inflate(R.layout.main_home_modules_view, this, true);
        CardItem.ViewHolder viewHolder11 = new CardItem.ViewHolder();
        View findViewById11 = findViewById(R.id.module_1_container);
        Preconditions.checkNotNull(findViewById11, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The setter names do not match the view ids: the title_N_label view is stored as the
        // subtitle view, and the red_badge_N_label view is stored as the title view. Binding later
        // puts module.title in the first and module.label, the badge, in the second.
        viewHolder11.setRootView(findViewById11);
        View findViewById12 = findViewById(R.id.title_1_label);
        Preconditions.checkNotNull(findViewById12, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder11.setSubtitleView((TextView) findViewById12);
        View findViewById13 = findViewById(R.id.icon_1_image_view);
        Preconditions.checkNotNull(findViewById13, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder11.setIconView((AppCompatImageView) findViewById13);
        View findViewById14 = findViewById(R.id.red_badge_1_label);
        Preconditions.checkNotNull(findViewById14, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder11.setTitleView((TextView) findViewById14);
        holders.add(viewHolder11);
        CardItem.ViewHolder viewHolder12 = new CardItem.ViewHolder();
        View findViewById15 = findViewById(R.id.module_2_container);
        Preconditions.checkNotNull(findViewById15, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder12.setRootView(findViewById15);
        View findViewById16 = findViewById(R.id.title_2_label);
        Preconditions.checkNotNull(findViewById16, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder12.setSubtitleView((TextView) findViewById16);
        View findViewById17 = findViewById(R.id.icon_2_image_view);
        Preconditions.checkNotNull(findViewById17, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder12.setIconView((AppCompatImageView) findViewById17);
        View findViewById18 = findViewById(R.id.red_badge_2_label);
        Preconditions.checkNotNull(findViewById18, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder12.setTitleView((TextView) findViewById18);
        holders.add(viewHolder12);
        CardItem.ViewHolder viewHolder13 = new CardItem.ViewHolder();
        View findViewById19 = findViewById(R.id.module_3_container);
        Preconditions.checkNotNull(findViewById19, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder13.setRootView(findViewById19);
        View findViewById20 = findViewById(R.id.title_3_label);
        Preconditions.checkNotNull(findViewById20, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder13.setSubtitleView((TextView) findViewById20);
        View findViewById21 = findViewById(R.id.icon_3_image_view);
        Preconditions.checkNotNull(findViewById21, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder13.setIconView((AppCompatImageView) findViewById21);
        View findViewById22 = findViewById(R.id.red_badge_3_label);
        Preconditions.checkNotNull(findViewById22, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder13.setTitleView((TextView) findViewById22);
        holders.add(viewHolder13);
        CardItem.ViewHolder viewHolder14 = new CardItem.ViewHolder();
        View findViewById23 = findViewById(R.id.module_4_container);
        Preconditions.checkNotNull(findViewById23, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder14.setRootView(findViewById23);
        View findViewById24 = findViewById(R.id.title_4_label);
        Preconditions.checkNotNull(findViewById24, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder14.setSubtitleView((TextView) findViewById24);
        View findViewById25 = findViewById(R.id.icon_4_image_view);
        Preconditions.checkNotNull(findViewById25, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder14.setIconView((AppCompatImageView) findViewById25);
        View findViewById26 = findViewById(R.id.red_badge_4_label);
        Preconditions.checkNotNull(findViewById26, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder14.setTitleView((TextView) findViewById26);
        holders.add(viewHolder14);
        CardItem.ViewHolder viewHolder15 = new CardItem.ViewHolder();
        View findViewById27 = findViewById(R.id.module_5_container);
        Preconditions.checkNotNull(findViewById27, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder15.setRootView(findViewById27);
        View findViewById28 = findViewById(R.id.title_5_label);
        Preconditions.checkNotNull(findViewById28, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder15.setSubtitleView((TextView) findViewById28);
        View findViewById29 = findViewById(R.id.icon_5_image_view);
        Preconditions.checkNotNull(findViewById29, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder15.setIconView((AppCompatImageView) findViewById29);
        View findViewById30 = findViewById(R.id.red_badge_5_label);
        Preconditions.checkNotNull(findViewById30, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder15.setTitleView((TextView) findViewById30);
        holders.add(viewHolder15);
        CardItem.ViewHolder viewHolder16 = new CardItem.ViewHolder();
        View findViewById31 = findViewById(R.id.module_6_container);
        Preconditions.checkNotNull(findViewById31, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder16.setRootView(findViewById31);
        View findViewById32 = findViewById(R.id.title_6_label);
        Preconditions.checkNotNull(findViewById32, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder16.setSubtitleView((TextView) findViewById32);
        View findViewById33 = findViewById(R.id.icon_6_image_view);
        Preconditions.checkNotNull(findViewById33, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder16.setIconView((AppCompatImageView) findViewById33);
        View findViewById34 = findViewById(R.id.red_badge_6_label);
        Preconditions.checkNotNull(findViewById34, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder16.setTitleView((TextView) findViewById34);
        holders.add(viewHolder16);
        // Each card's title comes from a string resource, so the text shown follows the device
        // locale.
        String string = context.getString(R.string.main_module_wx_clean);
        Preconditions.checkNotNull(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each action gets a reference to this view, so it stays tied to this view for as long as
        // the card lives.
        wxCleanModule = new CardItem(string, R.drawable.svg_main_module_wx_clean, new WxCleanAction(this));
        modules.add(this.wxCleanModule);
        String string1 = context.getString(R.string.main_module_boost);
        Preconditions.checkNotNull(string1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boostModule = new CardItem(string1, R.drawable.svg_main_module_boost, new ModulesViewAction(this));
        modules.add(this.boostModule);
        String string2 = context.getString(R.string.main_module_space_clean);
        Preconditions.checkNotNull(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        spaceCleanModule = new CardItem(string2, R.drawable.svg_main_module_space_clean, new OpenSpaceCleanAction(this));
        modules.add(this.spaceCleanModule);
        String string3 = context.getString(R.string.main_module_security);
        Preconditions.checkNotNull(string3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        securityModule = new CardItem(string3, R.drawable.svg_main_module_security, new AntiVirusScanAction(this));
        modules.add(this.securityModule);
        String string4 = context.getString(R.string.main_module_app_manager);
        Preconditions.checkNotNull(string4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Added to the list without a field, so it keeps a slot but is never touched by the badge
        // code.
        modules.add(new CardItem(string4, R.drawable.svg_main_module_app_manager, new AppManagerAction(this)));
        String string5 = context.getString(R.string.main_module_cpu_cooler);
        Preconditions.checkNotNull(string5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        cpuCoolerModule = new CardItem(string5, R.drawable.svg_main_module_cpu_cooler, new CpuCoolerAction(this));
        modules.add(this.cpuCoolerModule);
        String string6 = context.getString(R.string.battery_saver_title);
        Preconditions.checkNotNull(string6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        batteryModule = new CardItem(string6, R.drawable.svg_main_module_battery, new BatterySaverAction(this));
        modules.add(this.batteryModule);

        // The WeChat clean module is only listed when the feature config enables it
        if (AppSettings.instance.getPackageNameSet().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (wxCleanModule == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // After construction the list already holds this card at index 0, so this branch adds
            // nothing; it only puts the card at the front when the card is missing.
            if (!modules.contains(wxCleanModule)) {
                if (wxCleanModule == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                modules.add(0, wxCleanModule);
            }
        } else {
            if (wxCleanModule == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Removing this card shifts every other card up by one slot. The list then holds
            // exactly six cards, so the battery card lands in slot 6. When the card is kept, seven
            // cards compete for six slots and the battery card, which is last, goes unshown.
            modules.remove(wxCleanModule);
        }

        // The boost badge shows only when BoostPolicy reports no recent boost. Setting the label
        // to null hides the badge view at bind time, because an empty label maps to GONE.
        if (!BoostPolicy.INSTANCE.isRecentlyBoosted()) {
            if (boostModule == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            boostModule.label = getContext().getString(R.string.main_module_boost_badge_text);
        } else {
            if (boostModule == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            boostModule.label = null;
        }

        if (spaceCleanModule == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The space clean card never gets a badge in this path.
        spaceCleanModule.label = null;

        // Count the security checks that are not passed
        boolean hasSecurityIssues;
        // Counts failed checks: one each for app lock not enabled, prompt not shown, not locked
        // and cleanup not pending. One more is added when the battery is not charging. When the
        // feature is unavailable, no count is made and the badge stays off.
        if (AppLockSettings.isFeatureAvailable()) {
            int issueCount = !AppLockSettings.isEnabled() ? 1 : 0;
            if (!AppLockSettings.isPromptShown()) {
                issueCount++;
            }
            if (!AppLockSettings.isLocked()) {
                issueCount++;
            }
            if (!SettingsChecks.isCleanupPending()) {
                issueCount++;
            }
            // Only whether the total is non-zero matters here. For example, if only the lock check
            // fails and the device is not charging, the count is 1 + 1 = 2, which is non-zero, so
            // the badge is shown.
            hasSecurityIssues = (!BatteryInfo.instance.isCharging() ? issueCount + 1 : issueCount) != 0;
        } else {
            hasSecurityIssues = false;
        }
        if (hasSecurityIssues) {
            if (securityModule == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            String securityBadgeFormat = getContext().getString(R.string.main_module_security_badge_text);
            Preconditions.checkNotNull(securityBadgeFormat, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object[] formatArgs = new Object[1];
            // Runs the same checks again to get the number for the badge text. It is reached only
            // when the availability test above passed, and each status method is called a second
            // time here.
            int issueCount = !AppLockSettings.isEnabled() ? 1 : 0;
            if (!AppLockSettings.isPromptShown()) {
                issueCount++;
            }
            if (!AppLockSettings.isLocked()) {
                issueCount++;
            }
            if (!SettingsChecks.isCleanupPending()) {
                issueCount++;
            }
            formatArgs[0] = !BatteryInfo.instance.isCharging() ? issueCount + 1 : issueCount;
            // Formats the single count into the badge resource. With the example above (a count of
            // 2), the format receives the Integer 2.
            String securityBadge = String.format(securityBadgeFormat, Arrays.copyOf(formatArgs, 1));
            Preconditions.checkNotNull(securityBadge, StringDecoder.decode(new byte[]{}, new byte[]{}));
            securityModule.label = securityBadge;
        } else {
            if (securityModule == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            securityModule.label = null;
        }

        CpuCoolerSettings cpuCoolerSettings = CpuCoolerSettings.INSTANCE;
        // When CpuCoolerSettings reports overheating, the badge number comes from RandomSource
        // with the bounds 50 and 70, not from any sensor reading. So the number shown can change
        // each time this view is built.
        if (CpuCoolerSettings.isOverheated()) {
            if (cpuCoolerModule == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            String cpuBadgeFormat = getContext().getString(R.string.main_module_cpu_cooler_badge_text);
            Preconditions.checkNotNull(cpuBadgeFormat, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Arrays.copyOf with length 1 gives the same one-element argument array that
            // String.format reads for its single placeholder.
            String cpuBadge = String.format(cpuBadgeFormat, Arrays.copyOf(new Object[]{Integer.valueOf(RandomSource.DEFAULT.nextInt(50, 70))}, 1));
            Preconditions.checkNotNull(cpuBadge, StringDecoder.decode(new byte[]{}, new byte[]{}));
            cpuCoolerModule.label = cpuBadge;
        } else {
            if (cpuCoolerModule == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            cpuCoolerModule.label = null;
        }

        // Compares the current battery level with a threshold read from ConfigValues; the level
        // has to be strictly below that threshold to count as low.
        boolean batteryLow = BatteryInfo.instance.getLevel() < ConfigValues.getInt(0,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Badge only when at least two minutes have passed since the last battery optimization
        boolean showBatteryBadge = System.currentTimeMillis() - LastScanTimes.getTime() >= 120000L && batteryLow;
        // Both conditions must hold. For example, with a low level but only 60000 ms since
        // LastScanTimes.getTime(), the elapsed-time test (60000 >= 120000) fails, so the badge
        // stays hidden.
        if (showBatteryBadge) {
            if (batteryModule == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            batteryModule.label = getContext().getString(R.string.main_module_battery_saver_badge_text);
        } else {
            if (batteryModule == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            batteryModule.label = null;
        }

        // Loops over the slots, not the cards, so at most six cards are bound no matter how long
        // the modules list is.
        int size = holders.size();
        for (int index = 0; index < size; index++) {
            // A slot with no matching card is blanked: its icon and texts are cleared, its badge
            // is hidden and its click listener is removed, so it shows nothing and does nothing
            // when tapped.
            if (index >= modules.size()) {
                CardItem.ViewHolder holder = holders.get(index);
                holder.getIconView().setImageDrawable(null);
                holder.getSubtitleView().setText("");
                holder.getTitleView().setText("");
                holder.getTitleView().setVisibility(View.GONE);
                holder.getRootView().setOnClickListener(null);
            } else {
                CardItem module = modules.get(index);
                Object holderObject = holders.get(index);
                Preconditions.checkNotNull(holderObject, StringDecoder.decode(new byte[]{}, new byte[]{}));
                CardItem.ViewHolder holder = (CardItem.ViewHolder) holderObject;
                if (module == null) {
                    throw null;
                }
                Preconditions.checkParameterNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
                holder.getIconView().setImageResource(module.iconRes);
                holder.getSubtitleView().setText(module.title);
                holder.getTitleView().setText(module.label);
                // The badge view shows only when the label is non-null and non-empty, so each null
                // label set above hides that card's badge.
                holder.getTitleView().setVisibility(TextUtils.isEmpty(module.label) ? View.GONE : View.VISIBLE);
                // The lambda captures this card, and a tap passes the card and the tapped view to
                // CardItem.onItemClick, which handles the tap through that card.
                holder.getRootView().setOnClickListener(v -> CardItem.onItemClick(module, v));
            }
        }
    }

    /**
     * Returns whatever setActivity last stored; it is null if setActivity was never called.
     */
    public final Activity getActivity() {
        return activity;
    }

    /**
     * Stores the reference with no checks; passing null clears it.
     */
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }
}
