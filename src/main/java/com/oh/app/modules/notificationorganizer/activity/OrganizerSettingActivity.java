/*
 * Builds the settings screen where the user toggles, app by app, whether the organizer blocks it.
 * onCreate reads the package names known to AppSettings and skips this app and any package without
 * a non-empty label. It marks each remaining entry allowed unless BlockedAppRepository already
 * lists it, sorts the entries with OrganizerComparator and hands them to SettingAdapter. The
 * adapter puts one header row before the app entries. Tapping a row flips that entry's flag,
 * redraws the row and writes the change to BlockedAppRepository. onResume leaves for the guide
 * screen when access or the feature is off.
 */
package com.oh.app.modules.notificationorganizer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.tna.cleaner.AppSettings;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BlockedAppRepository;
import nc.renaelcrepus.tna.cleaner.CacheCleaner;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class OrganizerSettingActivity extends BaseDialogActivity {
    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_organizer_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Installing the toolbar as the action bar routes its home and menu events to
        // onOptionsItemSelected.
        setSupportActionBar(toolbar);
        // The blocked packages are copied into a new list once. Later toggles change the
        // repository but not this list, which only sets each entry's starting flag.
        ArrayList allowedList = new ArrayList();
        allowedList.addAll(BlockedAppRepository.getPackagesCopy());
        ArrayList appItems = new ArrayList();
        Iterator it = AppSettings.instance.getPackageNames().iterator();
        // Runs until the iterator is exhausted. labelEmpty is reset on each pass, so one empty
        // label does not cause later packages to be skipped.
        while (true) {
            boolean next = it.hasNext();
            boolean labelEmpty = false;
            if (!next) {
                break;
            }
            String packageName = (String) it.next();
            // This app's own package is never offered in the list.
            if (TextUtils.equals(packageName, getPackageName())) {
                continue;
            } else {
                AppSettings appInfoCache = AppSettings.instance;
                Preconditions.checkExpressionValueIsNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String label = appInfoCache.getLabelByPackage(packageName);
                // A null label or a zero-length label skips the package, so only entries with a
                // visible name are shown. For example, a label "" sets labelEmpty and the loop
                // continues.
                if (label == null) {
                    continue;
                } else if (label.length() == 0) {
                    labelEmpty = true;
                }
                if (labelEmpty) {
                    continue;
                } else {
                    AppItem appItem = new AppItem();
                    Preconditions.checkParameterIsNotNull(label, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    appItem.appName = label;
                    Preconditions.checkParameterIsNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    appItem.packageName = packageName;
                    // An entry starts allowed when its package is absent from the blocked copy. A
                    // package listed there starts blocked.
                    appItem.allowed = !allowedList.contains(packageName);
                    appItems.add(appItem);
                }
            }
        }
        // Sorting happens before the adapter adds its header, so the comparator sees only AppItem
        // instances here.
        Collections.sort(appItems, new OrganizerComparator());
        final RecyclerView.Adapter settingAdapter = new SettingAdapter(appItems);
        RecyclerView recyclerView = findViewById(R.id.notification_setting_recyclerview);
        // Vertical list drawn in normal order, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(settingAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home button closes this screen. The event is still passed on to the superclass.
        if (StringUtils2.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without access or with the organizer turned off, go back to the guide screen.
        if (CacheCleaner.isNotificationAccessGranted(this)) {
            if (BlockedAppRepository.isEnabled()) {
                return;
            }
        }
        Intent intent = new Intent(this, OrganizerGuideActivity.class);
        // Together these flags bring an existing guide activity on the back stack to the top and
        // drop the activities above it, instead of stacking a second copy. This screen also
        // finishes itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Base row type. getItemType supplies the view type the adapter uses: 0 for the header and 1
     * for an app.
     */
    public static abstract class ListItem {
        public abstract int getItemType();
    }

    public static final class HeaderItem extends ListItem {
        @Override
        public int getItemType() {
            return 0;
        }
    }

    public static final class AppItem extends ListItem {
        /**
         * True means the app is not blocked. onToggleClick changes it in place, so the list keeps
         * the current state while the screen is open.
         */
        public boolean allowed;
        /**
         * Empty-string defaults keep both names non-null until onCreate assigns them.
         */
        public String packageName = "";
        public String appName = "";

        public final String getAppName() {
            return this.appName;
        }

        public final boolean isAllowed() {
            return this.allowed;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }

    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView appIcon;
        public TextView appNameView;
        public TextView blockStateText;
        public AppCompatImageView blockStateIcon;

        /**
         * Looks up the four child views in order and throws NullPointerException at the first one
         * missing from the layout. A holder is therefore only built with every field set.
         */
        public AppViewHolder(View view) {
            super(view);
            Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View iconView = view.findViewById(R.id.app_icon_image);
            if (iconView != null) {
                this.appIcon = (ImageView) iconView;
                View nameView = view.findViewById(R.id.app_name_text);
                if (nameView != null) {
                    this.appNameView = (TextView) nameView;
                    View stateTextView = view.findViewById(R.id.app_block_text);
                    if (stateTextView != null) {
                        this.blockStateText = (TextView) stateTextView;
                        View stateIconView = view.findViewById(R.id.block_state_view);
                        if (stateIconView != null) {
                            this.blockStateIcon = (AppCompatImageView) stateIconView;
                            return;
                        }
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static final class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The constructor adds the header first and then the given entries in their order. For
         * example, three apps give a count of 4, with the apps at positions 1 to 3.
         */
        public final List<ListItem> items;

        public SettingAdapter(List<? extends ListItem> list) {
            this.items = new ArrayList();
            this.items.add(new HeaderItem());
            Preconditions.checkNotNull(list);
            this.items.addAll(list);
        }

        /**
         * Flips the entry's flag and updates the row's text and icon to match. It then adds the
         * package to BlockedAppRepository when the entry became blocked, or removes it when it
         * became allowed. Example: tapping an allowed entry makes it blocked, shows the blocked
         * icon and adds its package.
         */
        public static final void onToggleClick(AppItem appItem, AppViewHolder holder, View view) {
            Preconditions.checkParameterIsNotNull(appItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // XOR with true negates the flag.
            boolean allowed = true ^ appItem.allowed;
            appItem.allowed = allowed;
            holder.blockStateText.setText(allowed ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (appItem.allowed) {
                holder.blockStateIcon.setImageResource(R.drawable.svg_organizer_setting_unblocked_state);
            } else {
                holder.blockStateIcon.setImageResource(R.drawable.svg_organizer_setting_blocked_state);
            }
            if (appItem.allowed) {
                BlockedAppRepository.removePackage(appItem.packageName);
            } else {
                BlockedAppRepository.addPackage(appItem.packageName);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The row's own type is returned (0 for the header, 1 for an app), and
            // onCreateViewHolder uses it to pick a layout.
            return this.items.get(position).getItemType();
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            Preconditions.checkParameterIsNotNull(parent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Any type other than 0 gets the app row layout and an AppViewHolder. Type 0 gets the
            // header layout.
            if (viewType != 0) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_block_notification_setting_app, parent, false);
                Preconditions.checkExpressionValueIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return new AppViewHolder(view);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_view, parent, false);
            // RecyclerView.ViewHolder is abstract, so the header uses an empty anonymous subclass
            // with no bound fields.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
            Preconditions.checkParameterIsNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The header has no per-item data and needs no binding.
            if (this.items.get(position).getItemType() == 0) {
                return;
            }
            final AppViewHolder holder = (AppViewHolder) viewHolder;
            final AppItem appItem = (AppItem) this.items.get(position);
            // The icon is fetched from AppSettings on every bind rather than stored in the entry.
            holder.appIcon.setImageDrawable(
                    AppSettings.instance.getIcon(appItem.packageName));
            holder.appNameView.setText(appItem.appName);
            holder.blockStateText.setText(appItem.allowed ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (appItem.allowed) {
                holder.blockStateIcon.setImageResource(R.drawable.svg_organizer_setting_unblocked_state);
            } else {
                holder.blockStateIcon.setImageResource(R.drawable.svg_organizer_setting_blocked_state);
            }
            // The listener captures this bind's entry and holder and is replaced on each rebind. A
            // recycled row therefore toggles the entry it currently shows.
            holder.itemView.setOnClickListener(v -> onToggleClick(appItem, holder, v));
        }
    }
}
