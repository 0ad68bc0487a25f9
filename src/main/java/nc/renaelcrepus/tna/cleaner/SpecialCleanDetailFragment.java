/*
 * Shows junk files grouped into four age buckets and deletes the ones the user picks. Items passed
 * to setJunkData are placed by onCreateView, which builds four expandable groups, registers this
 * fragment as their change listener and fills them through sortJunkIntoSections. Groups call
 * refresh when they change, which pushes the group list to the adapter again and passes the event
 * on to an outer listener. Deleting goes from a confirmation dialog, through a runtime permission
 * check, to cleanSelected, which updates the model and the list at once and removes the files on a
 * background thread.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.specialclean.filedetail.FileDetailActivity;
import com.oh.clean.data.AppJunkInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public final class SpecialCleanDetailFragment
extends BaseFragment
implements ChangeListener {
    public BaseDialogActivity host;
    /**
     * Passed unchanged to every ChildItem built in sortJunkIntoSections.
     */
    public int cleanType;
    /**
     * Source list for the groups; cleanSelected removes deleted entries, and once it is empty the
     * empty-state views replace the list.
     */
    public final ArrayList<AppJunkInfo> junkItems = new ArrayList();
    public AppCompatImageView emptyImageView;
    public TextView emptyLabel;
    /**
     * Filled in onCreateView in the order week, month, half year, older, which is also the order
     * the adapter shows them in.
     */
    public final ArrayList<ExpandableCleanGroup> sections = new ArrayList();
    public ExpandableCleanGroup weekSection;
    public ExpandableCleanGroup monthSection;
    public ExpandableCleanGroup halfYearSection;
    public ExpandableCleanGroup olderSection;
    public RecyclerView recyclerView;
    public ItemAdapter<BaseItem<?>> adapter;
    /**
     * Optional outer listener; refresh skips it while null.
     */
    public ChangeListener listener;

    /**
     * Appends rather than replaces, so a second call adds to the items already held. It must run
     * before the view is created, because onCreateView reads junkItems once to choose the empty
     * state and to fill the groups.
     */
    public final void setJunkData(int type, List<AppJunkInfo> list) {
        Preconditions.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.cleanType = type;
        junkItems.addAll(list);
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        // Throws ClassCastException if the hosting activity is not a BaseDialogActivity; host is
        // later used to build groups, children and the dialog.
        this.host = (BaseDialogActivity)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Preconditions.checkNotNullParameter(inflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = inflater.inflate(R.layout.fragment_special_clean_detail, group, false);
        View v = view.findViewById(R.id.recycler_view);
        Preconditions.checkNotNullExpressionValue(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
        recyclerView = (RecyclerView)v;
        View v2 = view.findViewById(R.id.empty_image_view);
        Preconditions.checkNotNullExpressionValue(v2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        emptyImageView = (AppCompatImageView)v2;
        View v3 = view.findViewById(R.id.empty_label);
        Preconditions.checkNotNullExpressionValue(v3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        emptyLabel = (TextView)v3;
        // With no items the list is hidden and the empty image and label are shown; the groups and
        // adapter are still built below.
        if (junkItems.isEmpty()) {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            recyclerView.setVisibility(View.GONE);
            AppCompatImageView appCompatImageView = emptyImageView;
            if (appCompatImageView == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            appCompatImageView.setVisibility(View.VISIBLE);
            TextView txtView = emptyLabel;
            if (txtView == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            txtView.setVisibility(View.VISIBLE);
        }

        BaseDialogActivity baseDialogActivity = host;
        String string = getString(R.string.wx_clean_detail_within_a_week);
        Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // All four groups are built the same way from a localized title; each field keeps a direct
        // handle so sortJunkIntoSections can add to a bucket without searching the list.
        ExpandableCleanGroup group2 = new ExpandableCleanGroup(baseDialogActivity, string);
        weekSection = group2;
        ExpandableCleanGroup group3 = weekSection;
        if (group3 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        sections.add(group3);

        BaseDialogActivity baseDialogActivity2 = host;
        String string2 = getString(R.string.wx_clean_detail_within_a_month);
        Preconditions.checkNotNullExpressionValue(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ExpandableCleanGroup group4 = new ExpandableCleanGroup(baseDialogActivity2, string2);
        monthSection = group4;
        ExpandableCleanGroup group5 = monthSection;
        if (group5 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        sections.add(group5);


        BaseDialogActivity baseDialogActivity3 = host;
        String string3 = getString(R.string.wx_clean_detail_within_half_a_year);
        Preconditions.checkNotNullExpressionValue(string3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ExpandableCleanGroup group6 = new ExpandableCleanGroup(baseDialogActivity3, string3);
        halfYearSection = group6;
        ExpandableCleanGroup group7 = halfYearSection;
        if (group7 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        sections.add(group7);

        BaseDialogActivity baseDialogActivity4 = host;
        String string4 = getString(R.string.wx_clean_detail_half_a_year_ago);
        Preconditions.checkNotNullExpressionValue(string4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ExpandableCleanGroup group8 = new ExpandableCleanGroup(baseDialogActivity4, string4);
        olderSection = group8;
        ExpandableCleanGroup group9 = olderSection;
        if (group9 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        sections.add(group9);

        // Each group reports changes back through refresh on this fragment.
        for (Object section : sections) {
            ((ExpandableCleanGroup) section).setListener(this);
        }

        adapter = new ItemAdapter<BaseItem<?>>(sections);
        // The grid has 3 spans per row: a group header returns 3 and fills a whole row, while each
        // child returns 1, so children sit three to a row under their header.
        SmoothScrollGridLayoutManager layoutManager = new SmoothScrollGridLayoutManager(host, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                BaseItem<?> item = adapter.getItem(pos);
                if (!(item instanceof ExpandableCleanGroup)) {
                    return 1;
                }
                return 3;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new FadeItemAnimator());
        // Runs last because it needs the groups and the adapter created above.
        sortJunkIntoSections();
        return view;
    }

    /**
     * Appends a child for every held item to one bucket by age, expands one group and hands the
     * list to the adapter. Groups are not cleared first, and the method needs the groups from
     * onCreateView.
     */
    public final void sortJunkIntoSections() {
        for (AppJunkInfo item : junkItems) {
            // age in seconds: up to 7 days, 30 days, 182 days, or older
            long delta = (System.currentTimeMillis() - item.fileCount) / 1000;
            // Bounds are inclusive. An item 10 days old gives delta 864000: above 604800 and at
            // most 2592000, so it goes to the month group; exactly 604800 still counts as the
            // week.
            if (delta <= 604800) {
                weekSection.addChild(new ChildItem(host, cleanType, item));
            } else if (delta <= 2592000) {
                monthSection.addChild(new ChildItem(host, cleanType, item));
            } else if (delta <= 15724800) {
                halfYearSection.addChild(new ChildItem(host, cleanType, item));
            } else {
                olderSection.addChild(new ChildItem(host, cleanType, item));
            }
        }
        // Only the oldest non-empty group is expanded; the chain stops at the first match, and
        // with no items none is expanded.
        if (!olderSection.children.isEmpty()) {
            olderSection.expanded = true;
        } else if (!halfYearSection.children.isEmpty()) {
            halfYearSection.expanded = true;
        } else if (!monthSection.children.isEmpty()) {
            monthSection.expanded = true;
        } else if (!weekSection.children.isEmpty()) {
            weekSection.expanded = true;
        }
        adapter.updateDataSet(sections, false);
    }

    /**
     * Deletes every child whose checkState is 0, across all groups, from the cache, the groups and
     * junkItems, then deletes the matching files off the UI thread.
     */
    public final void cleanSelected() {
        ArrayList<String> paths = new ArrayList();
        for (ExpandableCleanGroup group : sections) {
            // Matches are collected first, because removing from group.children inside its own
            // for-each loop would throw ConcurrentModificationException.
            ArrayList<ChildItem> removed = new ArrayList();
            for (ChildItem child : group.children) {
                if (child.checkState == 0) {
                    removed.add(child);
                    // Removes only the first equal entry from junkItems.
                    junkItems.remove(child.info);
                }
            }
            for (ChildItem rem : removed) {
                paths.add(rem.info.path);
                FileDeleter fileDeleter = FileDeleter.INSTANCE;
                JunkCache.remove(rem.info);
                Preconditions.checkNotNullExpressionValue(rem, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullParameter(rem, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The size is subtracted only when the child was actually removed, so totalSize
                // stays equal to the sum of the remaining children.
                if (group.children.remove(rem)) {
                    group.totalSize -= rem.info.size;
                }
            }
        }
        // The list is updated before any file is deleted, so the user sees the result at once.
        adapter.updateDataSet(sections, false);
        if (junkItems.isEmpty()) {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            recyclerView.setVisibility(View.GONE);
            AppCompatImageView appCompatImageView = emptyImageView;
            if (appCompatImageView == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            appCompatImageView.setVisibility(View.VISIBLE);
            TextView txtView = emptyLabel;
            if (txtView == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            txtView.setVisibility(View.VISIBLE);
        }
        // Paths from all groups are deleted in one batch on a new thread, so file I/O does not
        // block the UI thread.
        new Thread(() -> deleteJunkFiles(paths)).start();
    }

    /**
     * Static, so the thread lambda holds only the path list.
     */
    public static final void deleteJunkFiles(ArrayList<String> paths) {
        Preconditions.checkNotNullParameter(paths, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FileDetailActivity.deleteFiles(paths);
    }

    @Override
    public void refresh() {
        ItemAdapter<BaseItem<?>> itemAdapter = adapter;
        if (itemAdapter == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Pushes the current groups to the adapter again, then forwards the event to the outer
        // listener when one is set.
        itemAdapter.updateDataSet(sections, false);
        if (listener != null) {
            listener.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each group gets release once the fragment is destroyed.
        for (Object section : sections) {
            ((ExpandableCleanGroup) section).release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Looks for the permission asked for in onCleanButtonClick; a result of 0 is
        // PackageManager.PERMISSION_GRANTED. On a grant cleanSelected runs once; on denial nothing
        // happens.
        for (int i = 0; i < permissions.length; i++) {
            if (Preconditions.areEqual(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    permissions[i]
            ) && grantResults[i] == 0) {
                cleanSelected();
                break;
            }
        }
    }

    public final void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list the adapter is fed, not a copy.
     */
    public final ArrayList<ExpandableCleanGroup> getSections() {
        return sections;
    }

    /** Asks before the chosen files are deleted; the provider runs once they are. */
    public final void showDeleteDialog(ValueProvider onDeleted) {
        View view = LayoutInflater.from(host).inflate(R.layout.dialog_delete_photos, null);
        ((TextView) view.findViewById(R.id.content_text_view)).setText(R.string.space_clean_dialog_warning_can_not_recover_text);
        // Cancel only closes the dialog; nothing is deleted.
        view.findViewById(R.id.cancel_button).setOnClickListener(v -> onCleanClick(this, v));
        view.findViewById(R.id.ok_button).setOnClickListener(v -> onCleanButtonClick(this, onDeleted, v));
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(host, R.style.custom_dialog);
        builder.params.mView = view;
        // Cancelable, so back or a tap outside also closes the dialog without deleting.
        builder.params.mCancelable = true;
        host.showDialog(builder.create());
    }

    /**
     * Dismisses the host's dialog and does nothing else.
     */
    public static final void onCleanClick(SpecialCleanDetailFragment fragment, View view) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BaseDialogActivity act = fragment.host;
        if (act == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        act.dismissDialog();
    }

    /**
     * Dismisses the dialog first, then either deletes at once or asks for a permission and leaves
     * deletion to onRequestPermissionsResult.
     */
    public static final void onCleanButtonClick(SpecialCleanDetailFragment fragment, ValueProvider valueProvider, View view) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(valueProvider, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fragment.host.dismissDialog();
        BaseDialogActivity act = fragment.host;
        String permission = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (act == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Below API 23 permissions are granted at install time, so the request is skipped there
        // and deletion goes ahead. Request code 0 sends the answer to onRequestPermissionsResult.
        if (PermissionChecker3.checkPermission(act, permission) != 0 && Build.VERSION.SDK_INT >= 23) {
            fragment.requestPermissions(new String[]{permission}, 0);
            return;
        }
        fragment.cleanSelected();
        // The provider runs only on this direct path, after cleanSelected has updated the list.
        valueProvider.get();
    }
}
