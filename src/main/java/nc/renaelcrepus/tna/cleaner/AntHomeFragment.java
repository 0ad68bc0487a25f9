/*
 * Runs the home screen. It inflates the layout, builds a HomeViewBinder over it, and on each
 * resume shows an alert view while any checked permission type is DENIED. A one-time tip sits
 * beside the alert and stays visible until the alert is tapped. onAttach stores the host Activity,
 * which onCreateView and onResume need. onCreateView creates presenter, and onStart, onPause,
 * onResume and onStop throw if it is missing, so attach and view creation must come first.
 * onResume starts the centre view's breathing animation, and onStop cancels it if it is still
 * running.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oh.app.R;
import com.oh.app.main.home.ant.center.clean.CenterView;
import com.oh.app.permission.PermissionRequestActivity;

import java.util.ArrayList;

public final class AntHomeFragment extends BaseFragment implements CenterContract {
    /**
     * Preference key for the flag that onAlertClicked sets to true; once it is set, onResume keeps
     * the tip hidden even while permissions are denied.
     */
    public static final String KEY_PERMISSION_TIP_SHOWN;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_PERMISSION_TIP_SHOWN = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Created in onCreateView; every lifecycle method below throws before doing any work if it is
     * still null.
     */
    public HomeViewBinder presenter;

    /**
     * Set in onAttach by casting the context, so a host that is not an Activity fails there with
     * ClassCastException.
     */
    public Activity activity;

    /**
     * Looked up by id and possibly null, so every use is null-checked; visible exactly while at
     * least one checked permission is denied.
     */
    public View alertView;

    public View permissionTipView;

    /**
     * Mutable on purpose: onResume may remove TYPE_2, and that removal lasts for this fragment's
     * lifetime; removing an absent entry is a no-op, so repeated resumes are harmless.
     */
    public final ArrayList<PermissionManager.PermissionType> permissions = ConfigReader2.asList(new PermissionManager.PermissionType[]{
            PermissionManager.PermissionType.TYPE_1,
            PermissionManager.PermissionType.TYPE_2,
            PermissionManager.PermissionType.TYPE_3,
            PermissionManager.PermissionType.TYPE_4,
            PermissionManager.PermissionType.TYPE_5
    });

    /**
     * Preference store that holds KEY_PERMISSION_TIP_SHOWN across launches.
     */
    public final ConfigFactory prefs = ConfigFactory.Companion.get(StringDecoder.decode(new byte[]{}, new byte[]{}));

    @Override
    public void onStart() {
        super.onStart();
        HomeViewBinder homeViewBinder = this.presenter;
        if (homeViewBinder != null) {
            // Badges are refreshed on every start, so counts changed while the screen was hidden
            // show up on return.
            homeViewBinder.modulesView.refreshBadges();
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only confirms the presenter exists; pausing changes nothing else.
        if (this.presenter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeViewBinder homeViewBinder = this.presenter;
        if (homeViewBinder == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Order matters: state is updated and breathing starts before the permission scan, so the
        // animation runs even when the scan ends with an early return.
        CleanHomeView cleanHomeView = homeViewBinder.homeMainView.cleanView;
        if (cleanHomeView != null) {
            cleanHomeView.updateState();
            CenterView centerView = cleanHomeView.centerView;
            if (centerView != null) {
                centerView.startBreath();
                // On a ROM whose name contains the decoded text, TYPE_2 is left out of every later
                // check.
                if (RomPermissionChecker.INSTANCE.isRom()) {
                    String romName = RomPermissionChecker.INSTANCE.getRomName();
                    if (romName != null ? StringUtils.contains(romName, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2) : false) {
                        this.permissions.remove(PermissionManager.PermissionType.TYPE_2);
                    }
                }
                // Only the DENIED state counts; any other state returned for a type leaves it out
                // of the denied list.
                Iterable iterable = this.permissions;
                ArrayList arrayList = new ArrayList();
                for (Object element : iterable) {
                    PermissionManager.PermissionType type = (PermissionManager.PermissionType) element;
                    Activity activity = this.activity;
                    if (activity == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    if (PermissionManager.getPermissionState$default(PermissionManager.INSTANCE, activity, type, null, 4) == PermissionManager.PermissionState.DENIED) {
                        arrayList.add(element);
                    }
                }
                // Example: if all types are granted, the list is empty and both views are hidden.
                // If TYPE_3 is denied and the flag is false, the alert and the tip both show.
                // After the alert is tapped, the next resume shows the alert without the tip.
                if (arrayList.isEmpty()) {
                    if (this.alertView != null) {
                        this.alertView.setVisibility(View.GONE);
                    }
                    if (this.permissionTipView != null) {
                        this.permissionTipView.setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                if (this.alertView != null) {
                    this.alertView.setVisibility(View.VISIBLE);
                }
                if (this.prefs.getBoolean(KEY_PERMISSION_TIP_SHOWN, false)) {
                    if (this.permissionTipView != null) {
                        this.permissionTipView.setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                if (this.permissionTipView != null) {
                    this.permissionTipView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public void onStop() {
        super.onStop();
        HomeViewBinder homeViewBinder = this.presenter;
        if (homeViewBinder == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        CleanHomeView cleanHomeView = homeViewBinder.homeMainView.cleanView;
        if (cleanHomeView != null) {
            CenterView centerView = cleanHomeView.centerView;
            if (centerView != null) {
                // The breathing animator must already exist by the time the fragment stops; it is
                // cancelled only when running, so a stop after it has ended does nothing.
                ValueAnimator valueAnimator = centerView.breathAnimator;
                if (valueAnimator == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                } else if (valueAnimator.isRunning()) {
                    if (centerView.breathAnimator != null) {
                        centerView.breathAnimator.cancel();
                        return;
                    }
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                } else {
                    return;
                }
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNull(layoutInflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // attachToRoot is false because the fragment returns the view and the container adds it.
        View inflate = layoutInflater.inflate(R.layout.fragment_main_home_ant, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.header_container);
        // Top padding equal to the status bar height keeps the header below the status bar.
        findViewById.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        Activity activity = this.activity;
        if (activity == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Needs the Activity stored by onAttach, which therefore has to run before this.
        HomeViewBinder homeViewBinder = new HomeViewBinder(activity, inflate);
        this.presenter = homeViewBinder;
        this.permissionTipView = inflate.findViewById(R.id.tvPermissionTip);
        View alertView = inflate.findViewById(R.id.lottieAlert);
        this.alertView = alertView;
        if (alertView != null) {
            alertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    onAlertClicked(AntHomeFragment.this, it);
                }
            });
        }
        // The same screen event is also reported from onActivityCreated.
        trackScreenView();
        return inflate;
    }

    /**
     * Hides the tip, saves the flag so later resumes keep the tip hidden, opens
     * PermissionRequestActivity and reports an event; the clicked view is not used.
     */
    public static final void onAlertClicked(AntHomeFragment fragment, View clicked) {
        Preconditions.checkNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = fragment.permissionTipView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        fragment.prefs.putBoolean(KEY_PERMISSION_TIP_SHOWN, true);
        Intent intent = new Intent(fragment.getContext(), PermissionRequestActivity.class);
        fragment.startActivity(intent);
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        trackScreenView();
    }

    public final void trackScreenView() {
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
