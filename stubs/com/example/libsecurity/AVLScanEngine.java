/*
 * Stand-in for the maker's security SDK (com.example.libsecurity), whose engine cannot be had: it scans the
 * installed apps that are not part of the system (and not the app itself) against a small rule set of its
 * own, each rule a set of permissions that together mark a kind of threat, and reports the flagged apps
 * through the registered IAVLScanListener (the app's ScanListener), on a thread of its own.
 */
package com.example.libsecurity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nc.renaelcrepus.tna.cleaner.AVLScanController;
import nc.renaelcrepus.tna.cleaner.ScanListener;

public final class AVLScanEngine extends AVLScanController.Stub {

    /** A kind of threat: an app that asks for all of these permissions. */
    static final class Rule {
        final String virusName;
        final String description;
        final List<String> permissions;

        Rule(String virusName, String description, String... permissions) {
            this.virusName = virusName;
            this.description = description;
            this.permissions = Arrays.asList(permissions);
        }
    }

    static final Rule[] RULES = {
            new Rule("Trojan.SmsSender", "Sends and reads text messages in the background from start-up.",
                    "android.permission.SEND_SMS", "android.permission.RECEIVE_SMS",
                    "android.permission.RECEIVE_BOOT_COMPLETED"),
            new Rule("Spyware.Recorder", "Records audio and reads contacts and call logs, with network access.",
                    "android.permission.RECORD_AUDIO", "android.permission.READ_CONTACTS",
                    "android.permission.READ_CALL_LOG", "android.permission.INTERNET"),
            new Rule("Adware.Overlay", "Draws over other apps and installs further packages.",
                    "android.permission.SYSTEM_ALERT_WINDOW", "android.permission.REQUEST_INSTALL_PACKAGES"),
    };

    private final Context context;
    private ScanListener listener;

    public AVLScanEngine(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void registerCallback(ScanListener listener) {
        this.listener = listener;
    }

    @Override
    public void startScan() {
        ScanListener target = listener;
        new Thread(() -> {
            try {
                target.onScanStarted();
                target.onAppsScanned(scan());
                target.onScanFinished();
            } catch (Exception e) {
                try {
                    target.onCrash();
                } catch (Exception ignored) {
                    // the listener is gone
                }
            }
        }, "avl-scan").start();
    }

    private List<OHAVLAppInfo> scan() {
        PackageManager pm = context.getPackageManager();
        List<OHAVLAppInfo> threats = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            ApplicationInfo app = info.applicationInfo;
            if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || info.packageName.equals(context.getPackageName()) || info.requestedPermissions == null) {
                continue;
            }
            List<String> requested = Arrays.asList(info.requestedPermissions);
            for (Rule rule : RULES) {
                if (requested.containsAll(rule.permissions)) {
                    threats.add(new OHAVLAppInfo(info.packageName, pm.getApplicationLabel(app), rule.virusName,
                            rule.description, app.sourceDir));
                    break;
                }
            }
        }
        return threats;
    }
}
