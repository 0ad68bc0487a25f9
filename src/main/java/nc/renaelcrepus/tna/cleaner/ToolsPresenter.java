/*
 * Builds the tools screen, a 12-column grid of feature tiles and section headers shown in a
 * RecyclerView. Every tile is created in the constructor, in display order, each with a click
 * handler bound to this presenter. Some tiles are added only when AppSettings' package name set
 * contains particular entries. The span lookup reads the adapter's items and the compact field at
 * layout time, so both the item types and compact decide how many tiles fit in a row.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.HashSet;

public final class ToolsPresenter {
    public final ItemAdapter<BaseItem<?>> adapter;
    public final BaseDialogActivity context;
    public final ArrayList<BaseItem<?>> items;

    /**
     * Always created, but placed in the list only when compact is true.
     */
    public ToolFeatureItem qqCleanItem;
    /**
     * Assigned twice, at construction start and again after the QQ tile is built; the span lookup
     * reads whatever value the field holds when layout runs.
     */
    public boolean compact;
    /**
     * Always created, but added only when the package set contains either of two checked entries.
     */
    public ToolFeatureItem2 videoItem;

    public ToolsPresenter(BaseDialogActivity context, View view) {
        Preconditions.checkParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        
        this.context = context;
        this.items = new ArrayList<>();
        // The adapter is built over the same items list that the constructor fills below.
        this.adapter = new ItemAdapter<>(this.items, null);

        this.compact = AppSettings.instance.getPackageNameSet().contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
        GridLayoutManager manager = 
            new SmoothScrollGridLayoutManager(this.context, 12);
        manager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                      @Override
                      public int getSpanSize(int position) {
                          // With 12 columns, a header takes 12 spans (one per row) and a
                          // ToolFeatureItem takes 4 when not compact (three per row). Everything
                          // else takes 3, so four fit in a row.
                          return adapter.getItem(position) instanceof ToolsHeaderItem ? 12 
                              : adapter.getItem(position) instanceof ToolFeatureItem && !compact ? 4 : 3;
                      }
                });
        // The passed view must contain this RecyclerView; a missing view fails the null check
        // before any layout work.
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        Preconditions.checkNotNull(
            recyclerView,
            StringDecoder.decode(new byte[]{}, new byte[]{}));        
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(this.adapter);
        // Fetched once and reused for the later package checks, so every check sees the same set.
        HashSet<String> packageNameSet = AppSettings.instance.getPackageNameSet();
        String battery_saver = context.getString(R.string.main_module_battery_saver);
        Preconditions.checkNotNull(
            battery_saver,
            StringDecoder.decode(new byte[]{}, new byte[]{}));        
        items.add(new ToolFeatureItem(battery_saver, R.drawable.png_tools_icon_battery_saver, new BatterySaverClick(this)));
        String notification_organizer = context.getString(R.string.main_module_notification_organizer);
        Preconditions.checkNotNull(
            notification_organizer,
            StringDecoder.decode(new byte[]{}, new byte[]{}));        
        items.add(new ToolFeatureItem(notification_organizer, R.drawable.png_tools_icon_notification_organizer, new ScanFinishAction(this)));
        String qq_cleaner = context.getString(R.string.main_module_qq_cleaner);
        Preconditions.checkNotNull(
            qq_cleaner,
            StringDecoder.decode(new byte[]{}, new byte[]{}));        
        qqCleanItem = new ToolFeatureItem(qq_cleaner, R.drawable.png_tools_icon_qq_clean, new ClearCacheAction(this));
        // Recomputed from the set fetched above; this value decides both whether the QQ tile is
        // inserted and the span widths used later.
        this.compact = packageNameSet.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (this.compact) {
            // At this point the list holds exactly two tiles, so index 2 places the QQ tile after
            // them and before the app lock tile added next.
            items.add(2, qqCleanItem);
        }
        String app_lock = context.getString(R.string.main_module_app_lock);
        Preconditions.checkNotNull(
            app_lock,
            StringDecoder.decode(new byte[]{}, new byte[]{}));        
        items.add(new ToolFeatureItem(app_lock, R.drawable.png_tools_icon_app_lock, new AppLockClick(this)));
        String tools_more = context.getString(R.string.main_tools_head_tools);
        Preconditions.checkNotNull(
            tools_more,
            StringDecoder.decode(new byte[]{}, new byte[]{}));        
        // First header, spanning the full row and closing the group of leading tiles.
        items.add(new ToolsHeaderItem(tools_more));
        
        String douyin_cleaner = context.getString(R.string.main_module_douyin_kuaishou_cleaner);
        Preconditions.checkNotNull(
            douyin_cleaner,
            StringDecoder.decode(new byte[]{}, new byte[]{}));        
        videoItem = new ToolFeatureItem2(douyin_cleaner, R.drawable.png_tools_icon_video , new VideoCleanerClick(this));

        boolean hasVideoApp = packageNameSet.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean hasOtherVideoApp = packageNameSet.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The video tile is shown when either checked entry is present.
        hasVideoApp |= hasOtherVideoApp;
        if (hasVideoApp) 
            items.add(videoItem);

        String call_assistant = context.getString(R.string.main_module_call_assistant);
        Preconditions.checkNotNull(
            call_assistant,
            StringDecoder.decode(new byte[]{}, new byte[]{}));        
        items.add(new ToolFeatureItem2(call_assistant, R.drawable.png_tools_icon_telephone_assistant , new CallAssistantClick(this)));
        String download_cleaner = context.getString(R.string.download_cleaner_title);
        Preconditions.checkNotNull(
            download_cleaner,
            StringDecoder.decode(new byte[]{}, new byte[]{}));        
        items.add(new ToolFeatureItem2(download_cleaner, R.drawable.png_tools_icon_download_cleanner, new DownloadCleanerClick(this)));
        
        String data_bak = context.getString(R.string.clipboard_manager);
        Preconditions.checkNotNull(
            data_bak,
            StringDecoder.decode(new byte[]{}, new byte[]{}));        
        items.add(new ToolFeatureItem2(data_bak, R.drawable.png_tools_icon_clipboard, new OpenClipboardAction(this)));
        
        
        String similar_photo = context.getString(R.string.main_module_similar_photo);
        Preconditions.checkNotNull(
            similar_photo,
            StringDecoder.decode(new byte[]{}, new byte[]{}));        
        items.add(new ToolFeatureItem2(similar_photo, R.drawable.png_tools_icon_similar_picture, new PhotoVideoCleanLauncher(this)));
        String no_use_apk = context.getString(R.string.main_module_no_use_apk);
        Preconditions.checkNotNull(
            no_use_apk,
            StringDecoder.decode(new byte[]{}, new byte[]{}));        
        items.add(new ToolFeatureItem2(no_use_apk, R.drawable.png_tools_icon_no_use_apk, new AppManagerLauncher(this)));
        String app_clearn = context.getString(R.string.main_module_game_acceleration);
        Preconditions.checkNotNull(
            app_clearn,
            StringDecoder.decode(new byte[]{}, new byte[]{}));            
        items.add(new ToolFeatureItem2(app_clearn, R.drawable.png_tools_icon_game_acceleration, new GameAccelerationClick(this)));
        String space_cleaner = context.getString(R.string.main_module_space_clean);
        Preconditions.checkNotNull(
            space_cleaner,
            StringDecoder.decode(new byte[]{}, new byte[]{}));        
        items.add(new ToolFeatureItem2(space_cleaner, R.drawable.png_tools_icon_space_cleaner, new SpaceCleanClick(this)));
        String tools_head_more = context.getString(R.string.main_tools_head_more);
        Preconditions.checkNotNull(
            tools_head_more,
            StringDecoder.decode(new byte[]{}, new byte[]{}));        
        // Second header, spanning the full row and starting the last group.
        items.add(new ToolsHeaderItem(tools_head_more));

        String recycle_bin = context.getString(R.string.main_module_recycle_bin);
        Preconditions.checkNotNull(
            recycle_bin,
            StringDecoder.decode(new byte[]{}, new byte[]{}));        
        items.add(new ToolFeatureItem2(recycle_bin, R.drawable.png_tools_icon_recycle_bin, new OpenRecycleBinAction(this)));
        String check_update = context.getString(R.string.main_module_update);
        Preconditions.checkNotNull(
            check_update,
            StringDecoder.decode(new byte[]{}, new byte[]{}));        
        items.add(new ToolFeatureItem2(check_update, R.drawable.png_tools_icon_check_update, new ClearCacheTask(this)));
        
        // Called once, after every tile and header has been added, so the adapter receives the
        // finished order in one update.
        this.adapter.updateDataSet(this.items, false);
    }
}
