/*
 * Builds a home screen grid of six feature tiles, pairs each tile slot with a feature entry, and
 * keeps each tile's badge in step with app and device state. The constructor inflates the layout
 * and wraps each slot's views in a MenuItem2.ViewHolder, in slot order. It then creates six
 * MenuItem2 entries, each with a click action that receives this view, and calls refreshBadges.
 * refreshBadges adds or removes the wechat entry, sets or clears every entry's badge, and ends
 * with bindModules, which copies entries onto holders by index. The index order of moduleHolders
 * and modules decides which feature appears in which slot.
 */
package com.oh.app.main.home.ant.board;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.Arrays;

import nc.renaelcrepus.tna.cleaner.AppLockSettings;
import nc.renaelcrepus.tna.cleaner.AppSettings;
import nc.renaelcrepus.tna.cleaner.BatteryInfo;
import nc.renaelcrepus.tna.cleaner.ConfigFactory;
import nc.renaelcrepus.tna.cleaner.CpuCoolerSettings;
import nc.renaelcrepus.tna.cleaner.BatterySaverClickAction;
import nc.renaelcrepus.tna.cleaner.BoostAction;
import nc.renaelcrepus.tna.cleaner.BoostPolicy;
import nc.renaelcrepus.tna.cleaner.ConfigValues;
import nc.renaelcrepus.tna.cleaner.CpuCoolerCardAction;
import nc.renaelcrepus.tna.cleaner.LastScanTimes;
import nc.renaelcrepus.tna.cleaner.MenuItem2;
import nc.renaelcrepus.tna.cleaner.OpenSpaceCleanAction2;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.RandomSource;
import nc.renaelcrepus.tna.cleaner.SecurityAction;
import nc.renaelcrepus.tna.cleaner.SettingsChecks;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.WechatCleanAction;

/**
 * ConstraintLayout that owns the tile views and the feature entries shown in them; the entries'
 * badge fields are rewritten on every refreshBadges call.
 */
public final class ModulesView extends ConstraintLayout {
    /**
     * Exposed through getActivity and setActivity; no code in this class reads it.
     */
    public Activity activity;
    /**
     * One holder per slot, in slot order 1 to 6. The list only grows in the constructor, so its
     * size of six bounds how many entries bindModules can show.
     */
    public final ArrayList<MenuItem2.ViewHolder> moduleHolders = new ArrayList<>();
    /**
     * Feature entries in display order; index i is shown in holder i. refreshBadges can remove or
     * re-insert the wechat entry, so the size is five or six.
     */
    public final ArrayList<MenuItem2> modules = new ArrayList<>();
    /**
     * Direct references to each entry, so refreshBadges can set badges even while an entry is out
     * of the modules list. All six are assigned in the constructor before refreshBadges first
     * runs, so its null checks only fail if a field is later set to null.
     */
    public MenuItem2 boostModule;
    public MenuItem2 spaceCleanModule;
    public MenuItem2 securityModule;
    public MenuItem2 cpuCoolerModule;
    public MenuItem2 batterySaverModule;
    public MenuItem2 wechatModule;

    /**
     * Each checkNotNullExpressionValue call fails fast when a view id or string resource is
     * absent. That keeps a layout mismatch from surfacing later as a null view during binding.
     */
    public ModulesView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot set to true, inflate returns this view itself, so the lookups below
        // search the inflated children of this layout.
        final View root = inflater.inflate(R.layout.ant_main_home_modules_view, this, true);
        // The six holder blocks differ only in the digit of their view ids. Adding or removing a
        // slot means adding or removing a matching block here and matching ids in the layout.
        final MenuItem2.ViewHolder module1Holder = new MenuItem2.ViewHolder();
        final View module1Container = root.findViewById(R.id.module_1_container);
        Preconditions.checkNotNullExpressionValue(module1Container, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module1Holder.setRootView(module1Container);
        final View title1Label = root.findViewById(R.id.title_1_label);
        Preconditions.checkNotNullExpressionValue(title1Label, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module1Holder.setTitleView((TextView)title1Label);
        final View icon1ImageView = root.findViewById(R.id.icon_1_image_view);
        Preconditions.checkNotNullExpressionValue(icon1ImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module1Holder.setIconView((AppCompatImageView)icon1ImageView);
        final View redBadge1Label = root.findViewById(R.id.red_badge_1_label);
        Preconditions.checkNotNullExpressionValue(redBadge1Label, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module1Holder.setBadgeView((TextView)redBadge1Label);
        final View title1Desc = root.findViewById(R.id.title_1_desc);
        Preconditions.checkNotNullExpressionValue(title1Desc, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module1Holder.setSubtitleView((TextView)title1Desc);
        // The holder is added only after all five of its views are set, so every holder in the
        // list is complete when bindModules reads it.
        this.moduleHolders.add(module1Holder);
        final MenuItem2.ViewHolder module2Holder = new MenuItem2.ViewHolder();
        final View module2Container = root.findViewById(R.id.module_2_container);
        Preconditions.checkNotNullExpressionValue(module2Container, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module2Holder.setRootView(module2Container);
        final View title2Label = root.findViewById(R.id.title_2_label);
        Preconditions.checkNotNullExpressionValue(title2Label, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module2Holder.setTitleView((TextView)title2Label);
        final View icon2ImageView = root.findViewById(R.id.icon_2_image_view);
        Preconditions.checkNotNullExpressionValue(icon2ImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module2Holder.setIconView((AppCompatImageView)icon2ImageView);
        final View redBadge2Label = root.findViewById(R.id.red_badge_2_label);
        Preconditions.checkNotNullExpressionValue(redBadge2Label, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module2Holder.setBadgeView((TextView)redBadge2Label);
        final View title2Desc = root.findViewById(R.id.title_2_desc);
        Preconditions.checkNotNullExpressionValue(title2Desc, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module2Holder.setSubtitleView((TextView)title2Desc);
        this.moduleHolders.add(module2Holder);
        final MenuItem2.ViewHolder module3Holder = new MenuItem2.ViewHolder();
        final View module3Container = root.findViewById(R.id.module_3_container);
        Preconditions.checkNotNullExpressionValue(module3Container, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module3Holder.setRootView(module3Container);
        final View title3Label = root.findViewById(R.id.title_3_label);
        Preconditions.checkNotNullExpressionValue(title3Label, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module3Holder.setTitleView((TextView)title3Label);
        final View icon3ImageView = root.findViewById(R.id.icon_3_image_view);
        Preconditions.checkNotNullExpressionValue(icon3ImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module3Holder.setIconView((AppCompatImageView)icon3ImageView);
        final View redBadge3Label = root.findViewById(R.id.red_badge_3_label);
        Preconditions.checkNotNullExpressionValue(redBadge3Label, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module3Holder.setBadgeView((TextView)redBadge3Label);
        final View title3Desc = root.findViewById(R.id.title_3_desc);
        Preconditions.checkNotNullExpressionValue(title3Desc, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module3Holder.setSubtitleView((TextView)title3Desc);
        this.moduleHolders.add(module3Holder);
        final MenuItem2.ViewHolder module4Holder = new MenuItem2.ViewHolder();
        final View module4Container = root.findViewById(R.id.module_4_container);
        Preconditions.checkNotNullExpressionValue(module4Container, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module4Holder.setRootView(module4Container);
        final View title4Label = root.findViewById(R.id.title_4_label);
        Preconditions.checkNotNullExpressionValue(title4Label, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module4Holder.setTitleView((TextView)title4Label);
        final View icon4ImageView = root.findViewById(R.id.icon_4_image_view);
        Preconditions.checkNotNullExpressionValue(icon4ImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module4Holder.setIconView((AppCompatImageView)icon4ImageView);
        final View redBadge4Label = root.findViewById(R.id.red_badge_4_label);
        Preconditions.checkNotNullExpressionValue(redBadge4Label, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module4Holder.setBadgeView((TextView)redBadge4Label);
        final View title4Desc = root.findViewById(R.id.title_4_desc);
        Preconditions.checkNotNullExpressionValue(title4Desc, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module4Holder.setSubtitleView((TextView)title4Desc);
        this.moduleHolders.add(module4Holder);
        final MenuItem2.ViewHolder module5Holder = new MenuItem2.ViewHolder();
        final View module5Container = root.findViewById(R.id.module_5_container);
        Preconditions.checkNotNullExpressionValue(module5Container, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module5Holder.setRootView(module5Container);
        final View title5Label = root.findViewById(R.id.title_5_label);
        Preconditions.checkNotNullExpressionValue(title5Label, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module5Holder.setTitleView((TextView)title5Label);
        final View icon5ImageView = root.findViewById(R.id.icon_5_image_view);
        Preconditions.checkNotNullExpressionValue(icon5ImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module5Holder.setIconView((AppCompatImageView)icon5ImageView);
        final View redBadge5Label = root.findViewById(R.id.red_badge_5_label);
        Preconditions.checkNotNullExpressionValue(redBadge5Label, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module5Holder.setBadgeView((TextView)redBadge5Label);
        final View title5Desc = root.findViewById(R.id.title_5_desc);
        Preconditions.checkNotNullExpressionValue(title5Desc, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module5Holder.setSubtitleView((TextView)title5Desc);
        this.moduleHolders.add(module5Holder);
        final MenuItem2.ViewHolder module6Holder = new MenuItem2.ViewHolder();
        final View module6Container = root.findViewById(R.id.module_6_container);
        Preconditions.checkNotNullExpressionValue(module6Container, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module6Holder.setRootView(module6Container);
        final View title6Label = root.findViewById(R.id.title_6_label);
        Preconditions.checkNotNullExpressionValue(title6Label, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module6Holder.setTitleView((TextView)title6Label);
        final View icon6ImageView = root.findViewById(R.id.icon_6_image_view);
        Preconditions.checkNotNullExpressionValue(icon6ImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module6Holder.setIconView((AppCompatImageView)icon6ImageView);
        final View redBadge6Label = root.findViewById(R.id.red_badge_6_label);
        Preconditions.checkNotNullExpressionValue(redBadge6Label, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module6Holder.setBadgeView((TextView)redBadge6Label);
        final View title6Desc = root.findViewById(R.id.title_6_desc);
        Preconditions.checkNotNullExpressionValue(title6Desc, StringDecoder.decode(new byte[]{}, new byte[]{}));
        module6Holder.setSubtitleView((TextView)title6Desc);
        this.moduleHolders.add(module6Holder);
        // Entries are added in the order wechat, boost, space clean, security, CPU cooler, battery
        // saver. This order, together with the holder order, fixes the default slot positions.
        final String wechatTitle = context.getString(R.string.main_module_wx_clean);
        Preconditions.checkNotNullExpressionValue(wechatTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final String wechatSubtitle = context.getString(R.string.main_module_wx_clean_desc);
        Preconditions.checkNotNullExpressionValue(wechatSubtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The assignment inside add keeps the field and the list entry as the same object.
        // refreshBadges depends on that identity when it calls contains and remove.
        this.modules.add(this.wechatModule = new MenuItem2(wechatTitle, R.drawable.ant_main_modules_wechat, wechatSubtitle, new WechatCleanAction(this)));
        final String boostTitle = context.getString(R.string.main_module_boost);
        Preconditions.checkNotNullExpressionValue(boostTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final String boostSubtitle = context.getString(R.string.main_module_boost_desc);
        Preconditions.checkNotNullExpressionValue(boostSubtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.modules.add(this.boostModule = new MenuItem2(boostTitle, R.drawable.ant_main_modules_boost, boostSubtitle, new BoostAction(this)));
        final String spaceCleanTitle = context.getString(R.string.main_module_space_clean);
        Preconditions.checkNotNullExpressionValue(spaceCleanTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final String spaceCleanSubtitle = context.getString(R.string.main_module_space_clean_desc);
        Preconditions.checkNotNullExpressionValue(spaceCleanSubtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.modules.add(this.spaceCleanModule = new MenuItem2(spaceCleanTitle, R.drawable.svg_notification_space_clean, spaceCleanSubtitle, new OpenSpaceCleanAction2(this)));
        final String securityTitle = context.getString(R.string.main_module_security);
        Preconditions.checkNotNullExpressionValue(securityTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final String securitySubtitle = context.getString(R.string.main_module_security_desc);
        Preconditions.checkNotNullExpressionValue(securitySubtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.modules.add(this.securityModule = new MenuItem2(securityTitle, R.drawable.ant_main_modules_virus, securitySubtitle, new SecurityAction(this)));
        final String cpuCoolerTitle = context.getString(R.string.main_module_cpu_cooler);
        Preconditions.checkNotNullExpressionValue(cpuCoolerTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final String cpuCoolerSubtitle = context.getString(R.string.main_module_cpu_cooler_desc);
        Preconditions.checkNotNullExpressionValue(cpuCoolerSubtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.modules.add(this.cpuCoolerModule = new MenuItem2(cpuCoolerTitle, R.drawable.ant_main_modules_cpu, cpuCoolerSubtitle, new CpuCoolerCardAction(this)));
        final String batterySaverTitle = context.getString(R.string.battery_saver_title);
        Preconditions.checkNotNullExpressionValue(batterySaverTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final String batterySaverSubtitle = context.getString(R.string.main_module_battery_saver_desc);
        Preconditions.checkNotNullExpressionValue(batterySaverSubtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The battery saver entry uses the battery_saver_title string, while the other titles use
        // main_module strings.
        this.modules.add(this.batterySaverModule = new MenuItem2(batterySaverTitle, R.drawable.ant_main_modules_battery, batterySaverSubtitle, new BatterySaverClickAction(this)));
        // Runs while the view is still being constructed, so the wechat entry may be removed and
        // badges set before the view is first drawn. bindModules runs at the end of this call.
        this.refreshBadges();
    }

    /**
     * Walks the holders rather than the entries. If there are fewer entries than holders, the
     * trailing holders are cleared; entries past the sixth are never shown. For example, with
     * wechat removed, five entries fill slots 1 to 5, and slot 6 loses its icon, text, badge,
     * subtitle and click listener.
     */
    public final void bindModules() {
        final int size = this.moduleHolders.size();
        int i = 0;
        while (i < size) {
            final int n = i + 1;
            // A cleared holder keeps its root view visible; only its content and its click
            // listener are removed.
            if (i >= this.modules.size()) {
                // Holders without a module are cleared.
                final MenuItem2.ViewHolder element = this.moduleHolders.get(i);
                element.getIconView().setImageDrawable(null);
                element.getTitleView().setText("");
                element.getBadgeView().setText("");
                element.getBadgeView().setVisibility(View.GONE);
                element.getSubtitleView().setVisibility(View.GONE);
                element.getRootView().setOnClickListener(null);
            }
            else {
                final MenuItem2 menuItem2 = this.modules.get(i);
                final Object value = this.moduleHolders.get(i);
                Preconditions.checkNotNullExpressionValue(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
                final MenuItem2.ViewHolder holder = (MenuItem2.ViewHolder)value;
                // throw null raises a NullPointerException, so a null entry in modules stops
                // binding at that slot. Slots before it are already updated.
                if (menuItem2 == null) {
                    throw null;
                }
                Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Title, icon and subtitle come straight from the entry; only the badge decides
                // the extra styling below.
                holder.getIconView().setImageResource(menuItem2.iconRes);
                holder.getTitleView().setText(menuItem2.title);
                holder.getBadgeView().setText(menuItem2.badge);
                // TextUtils.isEmpty treats both null and an empty string as no badge.
                // refreshBadges clears a badge by setting it to null, which lands here and gives a
                // black subtitle with the badge hidden.
                if (TextUtils.isEmpty(menuItem2.badge)) {
                    holder.getSubtitleView().setTextColor(Color.BLACK);
                    holder.getBadgeView().setVisibility(View.GONE);
                }
                else {
                    holder.getSubtitleView().setTextColor(Color.RED);
                    holder.getBadgeView().setVisibility(View.VISIBLE);
                }
                // The subtitle is made visible again here because clearing an unused slot hides
                // it. Without this, a slot that was empty and then filled would keep a hidden
                // subtitle.
                holder.getSubtitleView().setVisibility(View.VISIBLE);
                holder.getSubtitleView().setText(menuItem2.subtitle);
                // The lambda captures the entry bound in this pass. Each rebind replaces the
                // listener, so after wechat is added or removed, a slot's click goes to its new
                // entry.
                holder.getRootView().setOnClickListener(view -> MenuItem2.onItemClick(menuItem2, view));
            }
            i = n;
        }
    }

    /**
     * Refreshes every entry's badge from current state and then rebinds. Call this, not
     * bindModules alone, after anything that affects badges or whether wechat is shown.
     */
    public final void refreshBadges() {
        // The wechat entry is kept only while AppSettings' package-name set contains the decoded
        // name; otherwise it is taken out of modules.
        final boolean contains = AppSettings.instance.getPackageNameSet().contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (contains) {
            final ArrayList<MenuItem2> modules = this.modules;
            final MenuItem2 wechatModule = this.wechatModule;
            if (wechatModule == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The contains check prevents a duplicate on repeated refreshes, and inserting at
            // index 0 returns wechat to the first slot, shifting every other entry back by one.
            if (!modules.contains(wechatModule)) {
                final ArrayList<MenuItem2> modules2 = this.modules;
                final MenuItem2 wechatModule2 = this.wechatModule;
                if (wechatModule2 == null) {
                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                modules2.add(0, wechatModule2);
            }
        }
        else {
            final ArrayList<MenuItem2> modules3 = this.modules;
            final MenuItem2 wechatModule3 = this.wechatModule;
            if (wechatModule3 == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Removing an entry that is not in the list leaves the list unchanged, so repeated
            // refreshes without the package are harmless.
            modules3.remove(wechatModule3);
        }
        // Boost gets its badge text only while BoostPolicy does not report a recent boost;
        // otherwise the badge is cleared to null.
        if (!BoostPolicy.instance.isRecentlyBoosted()) {
            final MenuItem2 boostModule = this.boostModule;
            if (boostModule == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            boostModule.badge = this.getContext().getString(R.string.main_module_boost_badge_text);
        }
        else {
            final MenuItem2 boostModule2 = this.boostModule;
            if (boostModule2 == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            boostModule2.badge = null;
        }
        // Guards the LastScanTimes singleton before its constants are used; a null instance raises
        // a NullPointerException.
        if (LastScanTimes.INSTANCE == null) {
            throw null;
        }
        // Reads a stored millisecond time from the config named PREFS_NAME, with 0 when the key is
        // missing. Time 0 is never today, so a missing value shows the space clean badge, using
        // the main_module_wifi_security_badge_text string.
        if (!DateUtils.isToday(ConfigFactory.Companion.get(LastScanTimes.PREFS_NAME).getLong(LastScanTimes.KEY_LAST_TIME, 0L))) {
            final MenuItem2 spaceCleanModule = this.spaceCleanModule;
            if (spaceCleanModule == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            spaceCleanModule.badge = this.getContext().getString(R.string.main_module_wifi_security_badge_text);
        }
        else {
            final MenuItem2 spaceCleanModule2 = this.spaceCleanModule;
            if (spaceCleanModule2 == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            spaceCleanModule2.badge = null;
        }
        // The security badge shows how many of the checks below are not satisfied.
        boolean showSecurityBadge;
        // When the app-lock feature is unavailable, the security badge is cleared no matter what
        // the checks would give.
        if (AppLockSettings.isFeatureAvailable()) {
            int pendingCount = !AppLockSettings.isEnabled() ? 1 : 0;
            if (!AppLockSettings.isPromptShown()) {
                pendingCount++;
            }
            if (!AppLockSettings.isLocked()) {
                pendingCount++;
            }
            if (!SettingsChecks.isCleanupPending()) {
                pendingCount++;
            }
            // Not charging adds one to the count, and any non-zero total shows the badge. For
            // example, with all four checks satisfied, a charging device gives 0 and no badge,
            // while an unplugged one gives 1 and shows the badge.
            showSecurityBadge = (!BatteryInfo.instance.isCharging() ? pendingCount + 1 : pendingCount) != 0;
        }
        else {
            showSecurityBadge = false;
        }
        if (showSecurityBadge) {
            final MenuItem2 securityModule = this.securityModule;
            if (securityModule == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            final String string = this.getContext().getString(R.string.main_module_security_badge_text);
            Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Recomputes the same count for the badge text; it must stay identical to the
            // calculation above, or the badge could show 0. For example, lock disabled, the other
            // three checks satisfied and not charging give 1 + 1 = 2.
            int pendingCount = !AppLockSettings.isEnabled() ? 1 : 0;
            if (!AppLockSettings.isPromptShown()) {
                pendingCount++;
            }
            if (!AppLockSettings.isLocked()) {
                pendingCount++;
            }
            if (!SettingsChecks.isCleanupPending()) {
                pendingCount++;
            }
            // Arrays.copyOf with length 1 yields the same one-element argument array, so the
            // string resource receives the count as its single format argument.
            final String format = String.format(string, Arrays.copyOf(new Object[] { !BatteryInfo.instance.isCharging() ? pendingCount + 1 : pendingCount }, 1));
            Preconditions.checkNotNullExpressionValue(format, StringDecoder.decode(new byte[]{}, new byte[]{}));
            securityModule.badge = format;
        }
        else {
            final MenuItem2 securityModule2 = this.securityModule;
            if (securityModule2 == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            securityModule2.badge = null;
        }
        final CpuCoolerSettings cpuCoolerState = CpuCoolerSettings.INSTANCE;
        // When isOverheated is false, the CPU cooler badge is cleared.
        if (CpuCoolerSettings.isOverheated()) {
            final MenuItem2 cpuCoolerModule = this.cpuCoolerModule;
            if (cpuCoolerModule == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            final String string2 = this.getContext().getString(R.string.main_module_cpu_cooler_badge_text);
            Preconditions.checkNotNullExpressionValue(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The number put into the CPU cooler badge is drawn from RandomSource.nextInt(50, 70),
            // so it can change on every refresh while the overheated state holds.
            final String format2 = String.format(string2, Arrays.copyOf(new Object[] { Integer.valueOf(RandomSource.INSTANCE.nextInt(50, 70)) }, 1));
            Preconditions.checkNotNullExpressionValue(format2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            cpuCoolerModule.badge = format2;
        }
        else {
            final MenuItem2 cpuCoolerModule2 = this.cpuCoolerModule;
            if (cpuCoolerModule2 == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            cpuCoolerModule2.badge = null;
        }
        // The battery badge needs a value below the configured threshold and at least two minutes since the last save.
        final boolean belowThreshold = BatteryInfo.instance.getLevel() < ConfigValues.getInt(0,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The time check is a millisecond difference from LastScanTimes.getTime(). For example, a
        // value 90 seconds old gives 90000, below 120000, so the badge stays off even when the
        // level is below the threshold.
        final boolean showBatteryBadge = System.currentTimeMillis() - LastScanTimes.getTime() >= 120000L && belowThreshold;
        final MenuItem2 batterySaverModule = this.batterySaverModule;
        if (showBatteryBadge) {
            if (batterySaverModule == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            batterySaverModule.badge = this.getContext().getString(R.string.main_module_battery_saver_badge_text);
        }
        else {
            if (batterySaverModule == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            batterySaverModule.badge = null;
        }
        // Binding last means the view always reflects the wechat membership and badges set above
        // in the same call.
        this.bindModules();
    }

    /**
     * Returns whatever setActivity last stored, or null if it was never called.
     */
    public final Activity getActivity() {
        return this.activity;
    }

    public final void setActivity(final Activity activity) {
        this.activity = activity;
    }
}
