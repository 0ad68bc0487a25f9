/*
 * Shows a grid of photos picked by the toolbar title from the launching intent, lets the user
 * select some, and deletes them after a confirmation dialog. onCreate chooses the photo list from
 * MediaRegistry, wraps it in a PhotoSelectionView, and registers a selection callback that keeps
 * the bottom button's label and enabled state in step with the selected byte total. The bottom
 * button opens showDeleteDialog, whose OK button runs deleteSelectedPhotos. That method prunes the
 * selected items from each group, hides emptied groups, refreshes the adapter, deletes the files
 * on a background executor and resets the button. photoSelectionView, images and
 * bottomButtonLayout are set in onCreate and must exist before any callback or handler runs; each
 * read throws if one is still null.
 */
package com.oh.app.modules.photovideoclean;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.view.BottomButtonLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import nc.renaelcrepus.tna.cleaner.AlertController;
import nc.renaelcrepus.tna.cleaner.BackgroundExecutor;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BaseItemAdapter;
import nc.renaelcrepus.tna.cleaner.BitmapUtils;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.FileDeleter;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.MediaRegistry;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.PhotoClickEvent;
import nc.renaelcrepus.tna.cleaner.PhotoGroup;
import nc.renaelcrepus.tna.cleaner.PhotoSelectionView;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.PreviewLauncher;
import nc.renaelcrepus.tna.cleaner.DialogFactory;
import nc.renaelcrepus.tna.cleaner.Segment;
import nc.renaelcrepus.tna.cleaner.SelectableItem;
import nc.renaelcrepus.tna.cleaner.SizeFormatter;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;
import nc.renaelcrepus.tna.cleaner.Transformer2;
import nc.renaelcrepus.tna.cleaner.ValueProvider;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ImagePreviewActivity extends BaseDialogActivity {
   public ViewGroup adAreaBgView;
   public BottomButtonLayout bottomButtonLayout;
   /**
    * The same list handed to the selection view and searched by the click callback. It is a fresh
    * copy for the too-large and album cases, and whatever getAllPhotos or getScreenshots return
    * otherwise.
    */
   public ArrayList<Segment> images;
   public PhotoSelectionView<Segment> photoSelectionView;

   public static final void deleteSelectedPhotos(ImagePreviewActivity activity, View view) {
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // The dialog is dismissed first, so it closes whether or not the delete goes ahead.
      activity.dismissDialog();
      String permission = StringDecoder.decode(new byte[]{}, new byte[]{});
      // Proceeds when the permission check returns 0 (granted) or below API 23, where runtime
      // permissions do not apply; otherwise it falls through to the request at the end.
      if (PermissionChecker3.checkSelfPermission(activity,
            permission) == 0 || Build.VERSION.SDK_INT < 23) {
         PhotoSelectionView selectionView = activity.photoSelectionView;
         if (selectionView == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }
         // Collects paths across all groups so a single background task deletes every selected
         // file.
         ArrayList paths = new ArrayList<>();
         Iterator groupIterator = selectionView.groups.iterator();
         while (groupIterator.hasNext()) {
            // Reset per group, because each group's total is reduced only by its own selected
            // items.
            long removedSize = 0L;
            PhotoGroup group = (PhotoGroup) groupIterator.next();
            Iterable groupItems = group.items;
            // Selected items are gathered into a separate list before removal, so group.items is
            // not modified while it is being iterated.
            ArrayList selectedItems = new ArrayList<>();
            for (Object item : groupItems) {
               if (((SelectableItem) item).selected) {
                  selectedItems.add(item);
               }
            }
            for (SelectableItem item : (ArrayList<SelectableItem>) selectedItems) {
               paths.add(item.path);
            }
            Preconditions.checkNotNullParameter(selectedItems,
                  StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (BaseItemAdapter item : (ArrayList<BaseItemAdapter>) selectedItems) {
               removedSize += item.size;
            }
            // Example: a group with totalSize 10 MB and selected items of 3 MB and 2 MB ends at 5
            // MB, and those two items leave its list.
            group.totalSize -= removedSize;
            group.items.removeAll(selectedItems);
         }
         // Emptied groups stay in the list but are marked invisible rather than removed.
         Iterable groups = selectionView.groups;
         ArrayList emptyGroups = new ArrayList<>();
         for (Object group : groups) {
            if (((PhotoGroup) group).items.isEmpty()) {
               emptyGroups.add(group);
            }
         }
         Iterator emptyGroupIterator = emptyGroups.iterator();
         while (emptyGroupIterator.hasNext()) {
            ((PhotoGroup) emptyGroupIterator.next()).visible = false;
         }
         ItemAdapter adapter = selectionView.adapter;
         if (adapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }
         // The adapter is refreshed from the pruned in-memory groups, so the grid updates before
         // the files are actually deleted.
         adapter.setItems(selectionView.groups, false);
         Preconditions.checkNotNullParameter(paths, StringDecoder.decode(new byte[]{}, new byte[]{}));
         // deletes the selected files off the main thread
         BackgroundExecutor.executor.execute(() -> FileDeleter.delete(paths, null));
         // No selection remains after the removal, so the button shows zero and setPositive(false)
         // disables it.
         activity.updateDeleteButton(0L);
         return;
      }
      // Without the permission, no items or files are touched; only the request is made, with
      // request code 0.
      activity.requestPermissions(new String[]{permission}, 0);
   }

   /**
    * Builds the confirmation dialog from a custom layout: cancel only dismisses it, OK runs
    * deleteSelectedPhotos. It is shown through showDialog so that dismissDialog in either handler
    * can close it.
    */
   public static final void showDeleteDialog(ImagePreviewActivity activity, View view) {
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_photos, null);
      dialogView.findViewById(R.id.cancel_button).setOnClickListener(v -> onCancelClick(activity, v));
      dialogView.findViewById(R.id.ok_button).setOnClickListener(v -> deleteSelectedPhotos(activity, v));
      DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(activity, R.style.custom_dialog);
      AlertController.AlertParams params = builder.params;
      params.mView = dialogView;
      params.mViewLayoutResId = 0;
      params.mViewSpacingSpecified = false;
      params.mCancelable = true;
      Dialog dialog = builder.create();
      Preconditions.checkNotNullExpressionValue(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
      activity.showDialog(dialog);
      Window window = dialog.getWindow();
      if (window != null) {
         // Width is the screen width minus 48dp and height is a fixed 216dp. If dpToPx scales by a
         // density of 3, a 1080px-wide screen gives 936px by 648px. The window size is set after
         // the dialog is shown.
         window.setLayout(BitmapUtils.getScreenWidth() - ConfigReader2.dpToPx(48), ConfigReader2.dpToPx(216));
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_image_preview);
      View adAreaView = this.findViewById(R.id.ad_area_bg_view);
      Preconditions.checkNotNullExpressionValue(adAreaView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.adAreaBgView = (ViewGroup) adAreaView;
      Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
      // The title comes from an intent extra and also acts as the selector for which photo set is
      // loaded below.
      toolbar.setTitle(this.getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
      this.setSupportActionBar(toolbar);
      CharSequence title = toolbar.getTitle();
      ArrayList photos;
      // Selection order: the screenshot title or the album screenshot title gives the screenshots,
      // the too-large title gives a copy of tooLargePhotos, and the all-photo title gives
      // getAllPhotos. Any other title is treated as an album looked up by a second intent extra.
      if (!Preconditions.areEqual(title, this.getString(R.string.image_preview_activity_title_screenshot))) {
         if (Preconditions.areEqual(title, this.getString(R.string.image_preview_activity_title_too_large_photo))) {
            CopyOnWriteArrayList largePhotos = MediaRegistry.tooLargePhotos;
            // Copied into a new ArrayList so later changes to the displayed list do not alter the
            // registry's list.
            photos = new ArrayList<>(largePhotos);
         } else if (Preconditions.areEqual(title, this.getString(R.string.album_item_all_photo))) {
            photos = MediaRegistry.INSTANCE.getAllPhotos();
         } else if (!Preconditions.areEqual(title, this.getString(R.string.album_item_screenshot))) {
            Map<String, List<Segment>> albums = MediaRegistry.INSTANCE.getAlbums();
            String albumName = this.getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            List album = (List) ((LinkedHashMap) albums).get(albumName);
            // An unknown album name yields an empty grid instead of a null list.
            List albumPhotos = album == null ? new ArrayList<>() : album;
            photos = new ArrayList<>(albumPhotos);
         } else {
            photos = MediaRegistry.INSTANCE.getScreenshots();
         }
      } else {
         photos = MediaRegistry.INSTANCE.getScreenshots();
      }
      this.images = photos;
      StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
      statusBarHelper.makeStatusBarTransparent();
      statusBarHelper.addDimOverlay();
      ViewGroup rootView = (ViewGroup) this.findViewById(R.id.root_view);
      // Top padding equal to the status bar height keeps the content below the now-transparent
      // status bar.
      rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
      this.photoSelectionView = new PhotoSelectionView<>(this, null, 0, 6);
      ViewGroup coordinatorLayout = (ViewGroup) this.findViewById(R.id.coordinator_layout);
      PhotoSelectionView<Segment> selectionView = this.photoSelectionView;
      if (selectionView == null) {
         Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }
      // Adding the view to the coordinator layout gives it generated
      // CoordinatorLayout.LayoutParams. Its layout params are read only after this, which is what
      // makes the cast to CoordinatorLayout.LayoutParams further down hold.
      coordinatorLayout.addView(selectionView);
      PhotoSelectionView<Segment> dataView = this.photoSelectionView;
      if (dataView == null) {
         Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }
      ArrayList<Segment> imageList = this.images;
      if (imageList == null) {
         Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }
      // refreshes the delete button whenever the selection changes
      final class SelectionChangedCallback extends Lambda implements ValueProvider<Unit> {
         @Override
         public Unit invoke() {
            ImagePreviewActivity activity = ImagePreviewActivity.this;
            PhotoSelectionView<Segment> view = activity.photoSelectionView;
            if (view == null) {
               Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }
            // getSelectedSize supplies the byte total of the current selection, which becomes the
            // button label.
            activity.updateDeleteButton(view.getSelectedSize());
            return Unit.INSTANCE;
         }

         public SelectionChangedCallback() {
            super(0);
         }
      }
      // opens the full-screen preview at the clicked photo
      final class ItemClickCallback extends Lambda implements Transformer2<PhotoClickEvent, Unit> {
         @Override
         public Unit invoke(PhotoClickEvent item) {
            Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ImagePreviewActivity activity = ImagePreviewActivity.this;
            ArrayList<Segment> list = activity.images;
            if (list == null) {
               Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }
            Preconditions.checkNotNullParameter(list, "<this>");
            // The clicked item's position in images is passed as the starting index for the
            // full-screen preview, which receives the whole list.
            PreviewLauncher.launch(activity, list, list.indexOf(item));
            return Unit.INSTANCE;
         }

         public ItemClickCallback() {
            super(1);
         }
      }
      dataView.setData(imageList, new SelectionChangedCallback(), new ItemClickCallback());
      ViewGroup behaviorView = this.photoSelectionView;
      if (behaviorView == null) {
         Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }
      ViewGroup.LayoutParams layoutParams = behaviorView.getLayoutParams();
      if (layoutParams == null) {
         String message = StringDecoder.decode(new byte[]{}, new byte[]{});
         throw new NullPointerException(message);
      }
      ((CoordinatorLayout.LayoutParams) layoutParams).setBehavior(new AppBarLayout.ScrollingViewBehavior());
      ViewGroup sizedView = this.photoSelectionView;
      if (sizedView == null) {
         Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }
      // -1 is MATCH_PARENT, so the grid fills the coordinator layout's height.
      sizedView.getLayoutParams().height = -1;
      View buttonView = this.findViewById(R.id.bottom_button_layout);
      Preconditions.checkNotNullExpressionValue(buttonView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      BottomButtonLayout buttonLayout = (BottomButtonLayout) buttonView;
      this.bottomButtonLayout = buttonLayout;
      if (buttonLayout == null) {
         Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }
      // The button opens the confirmation dialog; nothing is deleted until its OK button is
      // pressed.
      buttonLayout.getFlashButton().setOnClickListener(v -> showDeleteDialog(this, v));
   }

   /**
    * Enables the button only for a positive size and puts the formatted size in its label. For
    * example, 0 disables it and shows the zero size, while any selected bytes enable it.
    */
   public final void updateDeleteButton(long selectedSize) {
      BottomButtonLayout layout = this.bottomButtonLayout;
      if (layout == null) {
         Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }
      layout.setPositive(selectedSize > 0L);
      BottomButtonLayout textLayout = this.bottomButtonLayout;
      if (textLayout == null) {
         Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }
      textLayout.getFlashButton().setText(this.getString(R.string.wx_clean_detail_delete_size_button_title,
            SizeFormatter.INSTANCE.formatSize(selectedSize, true)));
   }

   /**
    * Closes the confirmation dialog without changing the selection or any files.
    */
   public static final void onCancelClick(ImagePreviewActivity activity, View view) {
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      activity.dismissDialog();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The toolbar's home/up item finishes the activity; the superclass handler is still called
      // for every item.
      if (StringUtils2.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
         this.finish();
      }
      return super.onOptionsItemSelected(item);
   }
}
