/*
 * Presents a dialog-style screen that asks the user to grant the permission types listed in
 * DefaultFilterTypes, then sends them on. The open button walks through the types still denied,
 * requesting one at a time through PermissionManager, with a PermissionCallback that holds the
 * rest of the iterator. Each resume rechecks every type, and once none is denied the screen shows
 * a toast and leaves via returnToCaller. That method replays an intent handed in as an extra, or
 * opens MainActivity if there is none. The close button, the back key and the up button also leave
 * through returnToCaller.
 */
package com.oh.app.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.DefaultFilterTypes;
import nc.renaelcrepus.tna.cleaner.PendingRequest;
import nc.renaelcrepus.tna.cleaner.PermissionCallback;
import nc.renaelcrepus.tna.cleaner.PermissionManager;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.ShortcutActionHandler;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class PermissionAcquireActivity extends BaseDialogActivity {
    public ViewGroup rootView;
    public View closeView;
    public View openButton;
    /**
     * Each entry's state is refreshed from PermissionManager on every resume.
     */
    public ArrayList<PendingRequest> pendingRequests = new ArrayList<>();
    /**
     * Intent to replay when leaving. It is null when the launching intent carried no such extra,
     * and then MainActivity is opened instead.
     */
    public Intent targetIntent;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acc_acquire);
        View view = findViewById(R.id.root_view);
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        rootView = (ViewGroup)view;
        view = findViewById(R.id.close_view);
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        closeView = view;
        view = findViewById(R.id.open_button);
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        openButton = view;
        targetIntent = getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        StatusBarHelper.Companion companion = StatusBarHelper.Companion;
        ViewGroup viewGroup = rootView;
        // Top padding equal to the status bar height keeps content below the now transparent
        // status bar.
        if (viewGroup != null)
            viewGroup.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        View button = closeView;
        if (button != null)
            button.setOnClickListener(v -> closeFromButton(this, v));
        else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        button = openButton;
        if (button != null)
            button.setOnClickListener(v -> requestMissingPermissions(this, v));
        else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // State is refreshed before the checks below, so changes the user made in system settings
        // while this screen was paused are seen.
        PermissionManager.INSTANCE.refresh();
        for (PendingRequest pendingRequest : pendingRequests) {
            pendingRequest.setState(PermissionManager.getPermissionState$default(PermissionManager.INSTANCE, this, pendingRequest.type, null, 4));
        }
        Iterator<PermissionManager.PermissionType> iterator = DefaultFilterTypes.defaultTypes.iterator();
        ArrayList<PermissionManager.PermissionType> arrayList = new ArrayList<>();
        while (iterator.hasNext()) {
            PermissionManager.PermissionType object = iterator.next();
            boolean bool = false;
            if (PermissionManager.getPermissionState$default(PermissionManager.INSTANCE, this, object, null, 4) == PermissionManager.PermissionState.DENIED) {
                bool = true;
            }
            if (bool) {
                arrayList.add(object);
            }
        }
        // An empty list means no default type is denied, for example after the user granted the
        // last one in settings. The screen then announces it and leaves; otherwise it stays open
        // for the open button.
        if (arrayList.isEmpty()) {
            Toast.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            returnToCaller();
        }

    }

    /**
     * Leaves first, then reports an event through BackgroundRunner; the view argument is not used.
     */
    public static final void closeFromButton(final PermissionAcquireActivity permissionAcquireActivity, final View view) {
        Preconditions.checkNotNullParameter(permissionAcquireActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissionAcquireActivity.returnToCaller();
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onBackPressed() {
        returnToCaller();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The up arrow leaves the same way as the back key, and the item is still passed on to the
        // superclass.
        if (StringUtils2.menuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home)
            returnToCaller();
        return super.onOptionsItemSelected(item);
    }

    public static final void requestMissingPermissions(final PermissionAcquireActivity permissionAcquireActivity, final View view) {
        Preconditions.checkNotNullParameter(permissionAcquireActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Rebuilt on each click, so types granted since the last pass are skipped.
        ArrayList<PermissionManager.PermissionType> arrayList = new ArrayList<>();
        for (PermissionManager.PermissionType permissionType : DefaultFilterTypes.defaultTypes) {
            PermissionManager permissionManager = PermissionManager.INSTANCE;
            Preconditions.checkNotNull(permissionType, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (PermissionManager.getPermissionState$default(permissionManager, permissionAcquireActivity, permissionType, null, 4) == PermissionManager.PermissionState.DENIED)
                arrayList.add(permissionType);
        }
        Iterator<PermissionManager.PermissionType> iterator = arrayList.iterator();
        Preconditions.checkNotNull(iterator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With nothing denied, no request is made and the screen stays until the next resume check
        // closes it.
        if (iterator.hasNext())
            requestNext(permissionAcquireActivity, iterator);
    }

    public static final void requestNext(final PermissionAcquireActivity permissionAcquireActivity, final Iterator<PermissionManager.PermissionType> iterator) {
        if (permissionAcquireActivity == null) {
            throw null;
        }
        // Consumes one type from the iterator. The callback receives the same iterator, so the
        // types after this one stay available to it.
        PermissionManager.INSTANCE.requestPermission(permissionAcquireActivity, iterator.next(), new PermissionCallback(iterator, permissionAcquireActivity));
    }

    public static final void restartActivity(final PermissionAcquireActivity permissionAcquireActivity) {
        if (permissionAcquireActivity == null) {
            throw null;
        }
        Intent intent = new Intent(permissionAcquireActivity, PermissionAcquireActivity.class);
        // CLEAR_TOP with SINGLE_TOP removes any activities above an existing instance and reuses
        // it instead of creating a second copy. That instance returns to the foreground and runs
        // the onResume recheck again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        permissionAcquireActivity.startActivity(intent);
    }

    public final void returnToCaller() {
        // The guard stops a second navigation when two paths call this in a row, such as the
        // resume check followed by a back press.
        if (isFinishing()) {
            return;
        }
        Intent intent = targetIntent;
        if (intent != null) {
            ShortcutActionHandler shortcutActionHandler = ShortcutActionHandler.instance;
            Preconditions.assertNotNull(intent);
            // The saved intent is handed to ShortcutActionHandler with this activity as context,
            // before the screen finishes with a fade transition.
            ShortcutActionHandler.handleShortcutIntent(this, intent);
            finish();
            overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
        } else {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            startActivity(mainIntent);
            overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
            finish();
            return;
        }
    }

}
