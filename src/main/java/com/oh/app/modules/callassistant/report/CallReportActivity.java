/*
 * Shows a post-call report for one phone number as a dialog hosted by this activity, optionally
 * over the lock screen. onCreate sets up the window and copies the intent extras into fields. The
 * first onWindowFocusChanged builds the dialog from those fields, and the static click handlers
 * read the same fields to dial, block or unblock the number, or save it as a contact. Dismissing
 * the dialog finishes the activity, and the settings button opens a popup, built once, whose close
 * action turns off a stored report flag and finishes the activity.
 */
package com.oh.app.modules.callassistant.report;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlackListData;

import java.text.SimpleDateFormat;
import java.util.Date;

import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BatteryState;
import nc.renaelcrepus.tna.cleaner.CallBlockHelper;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.ContactNameLookup;
import nc.renaelcrepus.tna.cleaner.DialogFactory;
import nc.renaelcrepus.tna.cleaner.DismissCallback;
import nc.renaelcrepus.tna.cleaner.ConfigFactory;
import nc.renaelcrepus.tna.cleaner.RomPermissionChecker;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class CallReportActivity extends BaseDialogActivity {
    public String phoneNumber;
    public String contactName;
    /**
     * Epoch milliseconds from the intent. A missing extra leaves it at 0, so the subtitle then
     * shows the epoch instant.
     */
    public long callTime;
    public boolean isIncoming;
    public boolean isBlocked;

    /**
     * Built on the first settings tap in showMenuPopup and reused on later taps.
     */
    public PopupWindow popupWindow;

    /**
     * Set before the dialog is built, so that later focus changes, which can fire many times,
     * never build a second dialog.
     */
    public boolean dialogShown;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The whole lock-screen and full-screen setup is skipped when either RomPermissionChecker
        // check returns true. The extras below are read in every case.
        if (!RomPermissionChecker.INSTANCE.isOemRom() && !RomPermissionChecker.INSTANCE.isLockScreenRestricted()) {
            // Show over the lock screen and dismiss it when it is not secure
            boolean isKeyguardSecure = false;
            KeyguardManager kgm = (KeyguardManager)
                    getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A null manager leaves isKeyguardSecure false. On API 26 and above the dismissal
            // request below is still skipped, because it needs the manager.
            if (kgm != null) {
                // Any Throwable is treated as an insecure keyguard, which sends the code down the
                // dismissal path.
                try {
                    isKeyguardSecure = kgm.isKeyguardSecure();
                } catch (Throwable e) {
                    isKeyguardSecure = false;
                }
            }
            // setShowWhenLocked exists from API 27. Older versions get the same effect through the
            // window flag.
            if (Build.VERSION.SDK_INT >= 27) {
                setShowWhenLocked(true);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }
            // Only an insecure keyguard is dismissed. A secure one stays in place, and the
            // activity is shown over it.
            if (!isKeyguardSecure) {
                // API 26 added requestDismissKeyguard. Older versions fall back to
                // FLAG_DISMISS_KEYGUARD.
                if (Build.VERSION.SDK_INT >= 26) {
                    if (kgm != null) {
                        kgm.requestDismissKeyguard(this, new DismissCallback());
                    }
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                }
            }

            // Lays the content out behind the status bar, and the next line makes the bar
            // transparent so the dialog backdrop shows through.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // Missing name and number extras become empty strings, so the isEmpty checks and charAt
        // calls later never see null.
        contactName = getIntent().getStringExtra(EXTRA_CONTACT_NAME);
        if (contactName == null) {
            contactName = "";
        }
        phoneNumber = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
        if (phoneNumber == null) {
            phoneNumber = "";
        }
        callTime = getIntent().getLongExtra(EXTRA_CALL_TIME, 0);
        isIncoming = getIntent().getBooleanExtra(EXTRA_IS_INCOMING, false);
        isBlocked = getIntent().getBooleanExtra(EXTRA_IS_BLOCKED, false);
        // Reports one event on each creation of the activity, including recreation.
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Keys under which callers must put the five extras that onCreate reads.
     */
    public static final String EXTRA_CONTACT_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_PHONE_NUMBER = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_CALL_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_IS_INCOMING = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_IS_BLOCKED = StringDecoder.decode(new byte[]{}, new byte[]{});

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs on both focus gain and focus loss. The dialog is built on the first call
        // whatever the value of hasFocus.
        if (dialogShown) {
            return;
        }
        dialogShown = true;
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(this);
        View root = LayoutInflater.from(this).inflate(R.layout.call_assistant_block_report_dialog, null);
        root.findViewById(R.id.close_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CallReportActivity.onCloseClick(CallReportActivity.this, view);
            }
        });
        root.findViewById(R.id.setting_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CallReportActivity.showMenuPopup(CallReportActivity.this, view);
            }
        });
        View titleLabel = root.findViewById(R.id.title_label);
        ((TextView) titleLabel).setText(TextUtils.isEmpty(contactName) ? phoneNumber : contactName);

        View iconTextView = root.findViewById(R.id.icon_text_view);
        TextView iconTextTextView = (TextView) iconTextView;

        View iconImageView = root.findViewById(R.id.icon_image_view);
        ImageView iconImageImageView = (ImageView) iconImageView;
        // The avatar is the name's first character when isCjkChar accepts it, with the image
        // hidden. For example, a name whose first character passes shows just that character. An
        // empty name, or one that fails the check, shows the image icon instead.
        if (contactName != null && contactName.length() > 0 && BatteryState.INSTANCE.isCjkChar(contactName.charAt(0))) {
            iconTextTextView.setVisibility(View.VISIBLE);
            iconImageImageView.setVisibility(View.INVISIBLE);
            iconTextTextView.setText(String.valueOf(contactName.charAt(0)));
        } else {
            iconTextTextView.setVisibility(View.INVISIBLE);
            iconImageImageView.setVisibility(View.VISIBLE);
        }

        View subtitleLabel = root.findViewById(R.id.subtitle_label);
        TextView subtitleTextView = (TextView) subtitleLabel;
        // Formats callTime with a pattern returned by StringDecoder. The resulting text is
        // inserted into either the incoming-time string or the call-time string.
        String timeText = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(new Date(callTime));
        subtitleTextView.setText(isIncoming ? getString(R.string.call_assistant_report_incoming_time, timeText) : getString(R.string.call_assistant_report_call_time, timeText));

        View addImageView = root.findViewById(R.id.add_image_view);
        ImageView addImageImageView = (ImageView) addImageView;
        // The add-contact handler is attached only when there is no name. With a name, only the
        // icon changes and the container gets no listener here.
        if (TextUtils.isEmpty(contactName)) {
            addImageImageView.setImageResource(R.drawable.svg_call_assistant_add_contacts_1);
            root.findViewById(R.id.add_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CallReportActivity.onAddContactClick(CallReportActivity.this, view);
                }
            });
        } else {
            addImageImageView.setImageResource(R.drawable.svg_call_assistant_add_contacts_2);
        }

        View blockTitleView = root.findViewById(R.id.block_title);
        ((TextView) blockTitleView).setText(getString(isBlocked ? R.string.cancel_block_incoming_call : R.string.block_incoming_call));

        root.findViewById(R.id.call_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CallReportActivity.onCallClick(CallReportActivity.this, view);
            }
        });
        root.findViewById(R.id.block_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CallReportActivity.onBlockClick(CallReportActivity.this, view);
            }
        });

        // With setCancelable(false), back and outside touches do not close the dialog. Any
        // dismissal that does happen reaches onDialogDismiss, which finishes the activity.
        builder.setView(root).setCancelable(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                CallReportActivity.onDialogDismiss(CallReportActivity.this, dialogInterface);
            }
        });

        showDialog(builder.create());
    }

    public static final void onCallClick(CallReportActivity callReportActivity, View view) {
        // A null number is passed on as an empty string.
        CallBlockHelper.INSTANCE.callNumber(callReportActivity, callReportActivity.phoneNumber == null ? "" : callReportActivity.phoneNumber);
    }

    public static final void onDialogDismiss(CallReportActivity callReportActivity, DialogInterface dialogInterface) {
        callReportActivity.finish();
    }

    public static final void onBlockClick(CallReportActivity callReportActivity, View view) {
        String phoneNumber = callReportActivity.phoneNumber;
        // After onCreate, phoneNumber is never null, so this branch always runs for a created
        // activity.
        if (phoneNumber != null) {
            String name = callReportActivity.contactName;
            if (name == null) {
                name = "";
            }
            // Unblocking passes only the number. Blocking wraps the number and name in a
            // BlackListData.Item. Neither path changes isBlocked or the block label.
            if (callReportActivity.isBlocked) {
                BatteryState.INSTANCE.unblockNumbers(ConfigReader2.listOf(phoneNumber));
            } else {
                BatteryState.INSTANCE.blockNumbers(ConfigReader2.listOf(new BlackListData.Item(phoneNumber, name)));
            }
        }
    }

    public static final void onCloseClick(CallReportActivity callReportActivity, View view) {
        callReportActivity.dismissDialog();
    }

    public static final void showMenuPopup(CallReportActivity callReportActivity, View view) {
        // The popup is inflated and configured only on the first tap. Later taps reuse the same
        // instance.
        if (callReportActivity.popupWindow == null) {
            View menuView = LayoutInflater.from(callReportActivity).inflate(R.layout.call_assistant_call_report_menu, null);
            menuView.findViewById(R.id.close_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CallReportActivity.onMenuCloseClick(callReportActivity, view);
                }
            });
            callReportActivity.popupWindow = new PopupWindow(menuView);
            callReportActivity.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            callReportActivity.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable and outside-touchable, together with a non-null background drawable, let a
            // touch outside the popup close it.
            callReportActivity.popupWindow.setFocusable(true);
            callReportActivity.popupWindow.setOutsideTouchable(true);
            callReportActivity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            callReportActivity.popupWindow.update();
        }
        // Skips showing when the popup is already open, so a repeated tap does not show it twice.
        if (!callReportActivity.popupWindow.isShowing()) {
            float density = callReportActivity.getResources().getDisplayMetrics().density;
            // Shifts the popup left by 25 dp from the anchor. For example, at density 2.0 this is
            // (int)(-2.0 * 25) = -50 pixels.
            callReportActivity.popupWindow.showAsDropDown(view, (int) (-density * 25), 0);
        }
    }

    public static final void onMenuCloseClick(CallReportActivity callReportActivity, View view) {
        // Store the report flag as off, then close
        ConfigFactory.Companion.get(BatteryState.PREF_NAME).putBoolean(BatteryState.KEY_CALL_REPORT_ENABLED, false);
        PopupWindow popupWindow = callReportActivity.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Finishes directly, without dismissing the dialog first.
        callReportActivity.finish();
    }

    public static final void onAddContactClick(CallReportActivity callReportActivity, View view) {
        // Reachable only when the name was empty, so contactName is normally an empty string here.
        ContactNameLookup.INSTANCE.saveContact(callReportActivity, callReportActivity.contactName, callReportActivity.phoneNumber == null ? "" : callReportActivity.phoneNumber);
    }

    @Override
    public void finish() {
        super.finish();

        // Passing 0 for both animations removes the exit transition when the activity closes.
        overridePendingTransition(0, 0);
    }
}
