/*
 * Shows the cleaning tools screen. onAttach keeps the hosting activity, and onCreateView returns
 * an empty full-size container at once while the real layout inflates in the background. setupView
 * then attaches that layout and builds the presenter. onResume adjusts the presenter's item list
 * to the package names stored in AppSettings, inserting or removing two optional entries and
 * refreshing the adapter only when the list changed. Because inflation is asynchronous, presenter
 * stays null until setupView has run, and onResume edits the list only when presenter is set.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.HashSet;

public final class CleanToolFragment extends BaseFragment implements CenterContract {
    /**
     * Set in onAttach; every use of it in this class throws if it is still null.
     */
    public BaseDialogActivity host;
    /**
     * Null until the asynchronous inflation has finished and setupView has run.
     */
    public ToolsPresenter presenter;

    /**
     * Inflation callback that adds the inflated view to the container made in onCreateView and
     * pads its root_view down by the status bar height, so the content starts below the bar. It
     * then creates the presenter from the host and the view. onAttach must have run first, since a
     * null host throws.
     */
    public static final void setupView(FrameLayout frameLayout, CleanToolFragment cleanToolFragment, View view, int resId, ViewGroup viewGroup) {
        Preconditions.checkNotNull(frameLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(cleanToolFragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        frameLayout.addView(view);
        StatusBarHelper.Companion companion = StatusBarHelper.Companion;
        view.findViewById(R.id.root_view).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        BaseDialogActivity baseDialogActivity = cleanToolFragment.host;
        if (baseDialogActivity == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // From here on onResume can adjust the tool list.
        cleanToolFragment.presenter = new ToolsPresenter(baseDialogActivity, view);
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other kind of
        // activity.
        this.host = (BaseDialogActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNull(layoutInflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BaseDialogActivity baseDialogActivity = this.host;
        if (baseDialogActivity == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Placeholder returned right away and filling its parent (-1 is MATCH_PARENT); setupView
        // adds the real layout into it later.
        FrameLayout frameLayout = new FrameLayout(baseDialogActivity);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Activity activity = this.host;
        if (activity == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Context applicationContext = activity.getApplicationContext();
        AsyncLayoutInflater asyncInflater = new AsyncLayoutInflater(applicationContext);
        // AsyncLayoutInflater inflates off the main thread and hands the view to the callback on
        // the main thread, so setupView runs after onCreateView has returned.
        asyncInflater.inflate(R.layout.fragment_main_tool, frameLayout,
                (inflatedView, resId, parent) -> setupView(frameLayout, this, inflatedView, resId, parent));
        return frameLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.requireNonNull(StringDecoder.decode(new byte[]{}, new byte[]{}), this.presenter);
        ToolsPresenter toolsPresenter = this.presenter;
        if (toolsPresenter != null) {
            // compact decides whether qqCleanItem belongs in the list, and it is stored on the
            // presenter so the video insertion below can use it.
            HashSet<String> packageNameSet = AppSettings.instance.getPackageNameSet();
            toolsPresenter.compact = packageNameSet.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (toolsPresenter.compact) {
                ArrayList<BaseItem<?>> items = toolsPresenter.items;
                ToolFeatureItem qqItem = toolsPresenter.qqCleanItem;
                if (qqItem == null) {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                } else if (!items.contains(qqItem)) {
                    ArrayList<BaseItem<?>> targetItems = toolsPresenter.items;
                    ToolFeatureItem qqItemToAdd = toolsPresenter.qqCleanItem;
                    if (qqItemToAdd != null) {
                        // Fixed slot 2; ArrayList.add throws IndexOutOfBoundsException unless the
                        // list already holds at least two items.
                        targetItems.add(2, qqItemToAdd);
                        toolsPresenter.adapter.refresh(toolsPresenter.items, false);
                    } else {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                }
            } else {
                ArrayList<BaseItem<?>> items = toolsPresenter.items;
                ToolFeatureItem qqItem = toolsPresenter.qqCleanItem;
                if (qqItem == null) {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                } else if (items.remove(qqItem)) {
                    toolsPresenter.adapter.refresh(toolsPresenter.items, false);
                }
            }
            // The video item is shown if either of the two package names is present.
            boolean containsFirst = packageNameSet.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
            boolean contains = packageNameSet.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (contains | containsFirst) {
                ToolFeatureItem2 videoItem = toolsPresenter.videoItem;
                if (videoItem == null) {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // The item is already in the list, so return without refreshing because nothing
                // changed.
                if (toolsPresenter.items.contains(videoItem)) {
                    return;
                }
                ArrayList<BaseItem<?>> targetItems;
                int index;
                ToolFeatureItem2 videoItemToAdd;
                // One slot further down when the item at index 2 is present.
                if (toolsPresenter.compact) {
                    targetItems = toolsPresenter.items;
                    index = 7;
                    videoItemToAdd = toolsPresenter.videoItem;
                    if (videoItemToAdd == null) {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    targetItems = toolsPresenter.items;
                    index = 6;
                    videoItemToAdd = toolsPresenter.videoItem;
                    if (videoItemToAdd == null) {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                }
                // Example: with the extra item at 2, entries that were at 6 and later have moved
                // one place down, so the video item lands at 7; otherwise it goes to 6. The list
                // needs at least index items here.
                targetItems.add(index, videoItemToAdd);
            } else {
                ToolFeatureItem2 videoItem = toolsPresenter.videoItem;
                if (videoItem == null) {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // An absent item means no change, so the refresh is skipped.
                if (!toolsPresenter.items.remove(videoItem)) {
                    return;
                }
            }
            // A single refresh covers both the insertion and the removal branch.
            toolsPresenter.adapter.refresh(toolsPresenter.items, false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ToolsPresenter toolsPresenter = this.presenter;
    }

    @Override
    public void reportScreen() {
        // Reports one event named by a constant string.
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
