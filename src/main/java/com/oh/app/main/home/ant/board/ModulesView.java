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

public final class ModulesView extends ConstraintLayout {
    public Activity activity;
    public final ArrayList<MenuItem2.ViewHolder> moduleHolders = new ArrayList<>();
    public final ArrayList<MenuItem2> modules = new ArrayList<>();
    public MenuItem2 boostModule;
    public MenuItem2 spaceCleanModule;
    public MenuItem2 securityModule;
    public MenuItem2 cpuCoolerModule;
    public MenuItem2 batterySaverModule;
    public MenuItem2 wechatModule;

    public ModulesView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final LayoutInflater from = LayoutInflater.from(context);
        final View inflate = from.inflate(R.layout.ant_main_home_modules_view, this, true);
        final MenuItem2.ViewHolder element = new MenuItem2.ViewHolder();
        final View viewById = inflate.findViewById(R.id.module_1_container);
        Preconditions.checkNotNullExpressionValue(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element.setRootView(viewById);
        final View viewById2 = inflate.findViewById(R.id.title_1_label);
        Preconditions.checkNotNullExpressionValue(viewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element.setTitleView((TextView)viewById2);
        final View viewById3 = inflate.findViewById(R.id.icon_1_image_view);
        Preconditions.checkNotNullExpressionValue(viewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element.setIconView((AppCompatImageView)viewById3);
        final View viewById4 = inflate.findViewById(R.id.red_badge_1_label);
        Preconditions.checkNotNullExpressionValue(viewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element.setBadgeView((TextView)viewById4);
        final View viewById5 = inflate.findViewById(R.id.title_1_desc);
        Preconditions.checkNotNullExpressionValue(viewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element.setSubtitleView((TextView)viewById5);
        this.moduleHolders.add(element);
        final MenuItem2.ViewHolder element2 = new MenuItem2.ViewHolder();
        final View viewById6 = inflate.findViewById(R.id.module_2_container);
        Preconditions.checkNotNullExpressionValue(viewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element2.setRootView(viewById6);
        final View viewById7 = inflate.findViewById(R.id.title_2_label);
        Preconditions.checkNotNullExpressionValue(viewById7, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element2.setTitleView((TextView)viewById7);
        final View viewById8 = inflate.findViewById(R.id.icon_2_image_view);
        Preconditions.checkNotNullExpressionValue(viewById8, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element2.setIconView((AppCompatImageView)viewById8);
        final View viewById9 = inflate.findViewById(R.id.red_badge_2_label);
        Preconditions.checkNotNullExpressionValue(viewById9, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element2.setBadgeView((TextView)viewById9);
        final View viewById10 = inflate.findViewById(R.id.title_2_desc);
        Preconditions.checkNotNullExpressionValue(viewById10, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element2.setSubtitleView((TextView)viewById10);
        this.moduleHolders.add(element2);
        final MenuItem2.ViewHolder element3 = new MenuItem2.ViewHolder();
        final View viewById11 = inflate.findViewById(R.id.module_3_container);
        Preconditions.checkNotNullExpressionValue(viewById11, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element3.setRootView(viewById11);
        final View viewById12 = inflate.findViewById(R.id.title_3_label);
        Preconditions.checkNotNullExpressionValue(viewById12, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element3.setTitleView((TextView)viewById12);
        final View viewById13 = inflate.findViewById(R.id.icon_3_image_view);
        Preconditions.checkNotNullExpressionValue(viewById13, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element3.setIconView((AppCompatImageView)viewById13);
        final View viewById14 = inflate.findViewById(R.id.red_badge_3_label);
        Preconditions.checkNotNullExpressionValue(viewById14, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element3.setBadgeView((TextView)viewById14);
        final View viewById15 = inflate.findViewById(R.id.title_3_desc);
        Preconditions.checkNotNullExpressionValue(viewById15, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element3.setSubtitleView((TextView)viewById15);
        this.moduleHolders.add(element3);
        final MenuItem2.ViewHolder element4 = new MenuItem2.ViewHolder();
        final View viewById16 = inflate.findViewById(R.id.module_4_container);
        Preconditions.checkNotNullExpressionValue(viewById16, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element4.setRootView(viewById16);
        final View viewById17 = inflate.findViewById(R.id.title_4_label);
        Preconditions.checkNotNullExpressionValue(viewById17, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element4.setTitleView((TextView)viewById17);
        final View viewById18 = inflate.findViewById(R.id.icon_4_image_view);
        Preconditions.checkNotNullExpressionValue(viewById18, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element4.setIconView((AppCompatImageView)viewById18);
        final View viewById19 = inflate.findViewById(R.id.red_badge_4_label);
        Preconditions.checkNotNullExpressionValue(viewById19, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element4.setBadgeView((TextView)viewById19);
        final View viewById20 = inflate.findViewById(R.id.title_4_desc);
        Preconditions.checkNotNullExpressionValue(viewById20, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element4.setSubtitleView((TextView)viewById20);
        this.moduleHolders.add(element4);
        final MenuItem2.ViewHolder element5 = new MenuItem2.ViewHolder();
        final View viewById21 = inflate.findViewById(R.id.module_5_container);
        Preconditions.checkNotNullExpressionValue(viewById21, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element5.setRootView(viewById21);
        final View viewById22 = inflate.findViewById(R.id.title_5_label);
        Preconditions.checkNotNullExpressionValue(viewById22, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element5.setTitleView((TextView)viewById22);
        final View viewById23 = inflate.findViewById(R.id.icon_5_image_view);
        Preconditions.checkNotNullExpressionValue(viewById23, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element5.setIconView((AppCompatImageView)viewById23);
        final View viewById24 = inflate.findViewById(R.id.red_badge_5_label);
        Preconditions.checkNotNullExpressionValue(viewById24, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element5.setBadgeView((TextView)viewById24);
        final View viewById25 = inflate.findViewById(R.id.title_5_desc);
        Preconditions.checkNotNullExpressionValue(viewById25, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element5.setSubtitleView((TextView)viewById25);
        this.moduleHolders.add(element5);
        final MenuItem2.ViewHolder element6 = new MenuItem2.ViewHolder();
        final View viewById26 = inflate.findViewById(R.id.module_6_container);
        Preconditions.checkNotNullExpressionValue(viewById26, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element6.setRootView(viewById26);
        final View viewById27 = inflate.findViewById(R.id.title_6_label);
        Preconditions.checkNotNullExpressionValue(viewById27, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element6.setTitleView((TextView)viewById27);
        final View viewById28 = inflate.findViewById(R.id.icon_6_image_view);
        Preconditions.checkNotNullExpressionValue(viewById28, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element6.setIconView((AppCompatImageView)viewById28);
        final View viewById29 = inflate.findViewById(R.id.red_badge_6_label);
        Preconditions.checkNotNullExpressionValue(viewById29, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element6.setBadgeView((TextView)viewById29);
        final View viewById30 = inflate.findViewById(R.id.title_6_desc);
        Preconditions.checkNotNullExpressionValue(viewById30, StringDecoder.decode(new byte[]{}, new byte[]{}));
        element6.setSubtitleView((TextView)viewById30);
        this.moduleHolders.add(element6);
        final String wechatTitle = context.getString(R.string.main_module_wx_clean);
        Preconditions.checkNotNullExpressionValue(wechatTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final String wechatSubtitle = context.getString(R.string.main_module_wx_clean_desc);
        Preconditions.checkNotNullExpressionValue(wechatSubtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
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
        this.modules.add(this.batterySaverModule = new MenuItem2(batterySaverTitle, R.drawable.ant_main_modules_battery, batterySaverSubtitle, new BatterySaverClickAction(this)));
        this.refreshBadges();
    }

    public final void bindModules() {
        final int size = this.moduleHolders.size();
        int i = 0;
        while (i < size) {
            final int n = i + 1;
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
                if (menuItem2 == null) {
                    throw null;
                }
                Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
                holder.getIconView().setImageResource(menuItem2.iconRes);
                holder.getTitleView().setText(menuItem2.title);
                holder.getBadgeView().setText(menuItem2.badge);
                if (TextUtils.isEmpty(menuItem2.badge)) {
                    holder.getSubtitleView().setTextColor(Color.BLACK);
                    holder.getBadgeView().setVisibility(View.GONE);
                }
                else {
                    holder.getSubtitleView().setTextColor(Color.RED);
                    holder.getBadgeView().setVisibility(View.VISIBLE);
                }
                holder.getSubtitleView().setVisibility(View.VISIBLE);
                holder.getSubtitleView().setText(menuItem2.subtitle);
                holder.getRootView().setOnClickListener(view -> MenuItem2.onItemClick(menuItem2, view));
            }
            i = n;
        }
    }

    public final void refreshBadges() {
        final boolean contains = AppSettings.instance.getPackageNameSet().contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (contains) {
            final ArrayList<MenuItem2> modules = this.modules;
            final MenuItem2 wechatModule = this.wechatModule;
            if (wechatModule == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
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
            modules3.remove(wechatModule3);
        }
        if (!BoostPolicy.instance.isBoostNeeded()) {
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
        if (LastScanTimes.INSTANCE == null) {
            throw null;
        }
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
        if (CpuCoolerSettings.isOverheated()) {
            final MenuItem2 cpuCoolerModule = this.cpuCoolerModule;
            if (cpuCoolerModule == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            final String string2 = this.getContext().getString(R.string.main_module_cpu_cooler_badge_text);
            Preconditions.checkNotNullExpressionValue(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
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
        this.bindModules();
    }

    public final Activity getActivity() {
        return this.activity;
    }

    public final void setActivity(final Activity activity) {
        this.activity = activity;
    }
}
