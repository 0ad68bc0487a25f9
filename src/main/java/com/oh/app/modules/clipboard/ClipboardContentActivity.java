/*
 * Shows one stored clipboard entry and lets the user delete it. onCreate reads a ClipboardItemInfo
 * parcelable from the launching intent, fills the time and content labels, and wires the delete
 * button to the static deleteItem. deleteItem hands the same item to AdTracker, builds a done-page
 * parameter, starts the done page through DonePageUtils and then finishes this activity.
 */
package com.oh.app.modules.clipboard;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;
import com.oh.app.modules.donepage.DonePageUtils;

import nc.renaelcrepus.tna.cleaner.AdTracker;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class ClipboardContentActivity extends BaseDialogActivity {
    /**
     * Runs on the delete button click; the view argument is not read. Removing the item and the
     * conditional clearHistory both finish before the done page is started, and finish() comes
     * last so this screen closes only once the next one has been requested.
     */
    public static final void deleteItem(final ClipboardItemInfo clipboardItemInfo, final ClipboardContentActivity clipboardContentActivity, final View view) {
        Preconditions.checkNotNull(clipboardContentActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdTracker adTracker = AdTracker.INSTANCE;
        Preconditions.checkNotNullValue(clipboardItemInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        adTracker.removeItem(clipboardItemInfo);
        // The deleted item is the current clipboard content
        if (Preconditions.areEqual(clipboardItemInfo.content, AdTracker.INSTANCE.getLastContent())) {
            AdTracker.INSTANCE.clearHistory();
        }
        // The done page gets the clipboard manager title, and the localized deleted string is
        // passed twice to buildDonePage along with the parameter it fills.
        final DonePageUtils.DoneParam donePageParam = new DonePageUtils.DoneParam();
        String title = clipboardContentActivity.getString(R.string.clipboard_manager);
        Preconditions.checkNotNullValue(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        donePageParam.withTitle(title);
        String deleted = clipboardContentActivity.getString(R.string.deleted);
        StringUtils2.buildDonePage(new byte[]{}, new byte[]{}, deleted, donePageParam, deleted);
        DonePageUtils.INSTANCE.startPreActivity(clipboardContentActivity, donePageParam, StringDecoder.decode(new byte[]{}, 
        new byte[]{}));
        clipboardContentActivity.finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_clipboard_content);
        StatusBarHelper from = StatusBarHelper.Companion.from(this);
        from.makeStatusBarTransparent();
        from.addDimOverlay();
        StatusBarHelper.Companion companion = StatusBarHelper.Companion;
        // Padding the root by the status bar height keeps the content below the status bar that
        // was just made transparent.
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.root_view);
        viewGroup.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        // Callers must put a ClipboardItemInfo under this key; the next two lines dereference it
        // without a check.
        final ClipboardItemInfo clipboardItemInfo = (ClipboardItemInfo)getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((TextView)findViewById(R.id.time_label)).setText(AdTracker.INSTANCE.formatTime(clipboardItemInfo.time));
        ((TextView)findViewById(R.id.content_label)).setText(clipboardItemInfo.content);
        // The lambda captures the item read above, so a click deletes exactly the entry being
        // shown.
        findViewById(R.id.delete_button).setOnClickListener(view -> deleteItem(clipboardItemInfo, this, view));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow arrives as android.R.id.home and closes the screen; the super
        // call still runs for every item.
        if (StringUtils2.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) finish();
        return super.onOptionsItemSelected(menuItem);
    }
}
