/*
 * Previews photos full screen and lets the user delete the one being shown. A ViewPager shows the
 * large images and a DiscreteScrollView strip shows the thumbnails. Both read from the shared
 * static state in PreviewLauncher: photos, photoCount() and currentIndex. Moving either view calls
 * updatePageInfo, which writes currentIndex and refreshes the toolbar title and size text. It then
 * moves the other view to that index. Tapping a thumbnail goes through PageSyncCallback, which
 * moves both views. The bottom button opens a confirm dialog, and confirming deletes the current
 * segment on a background executor.
 */
package com.oh.app.modules.photovideoclean;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.oh.app.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;

import nc.renaelcrepus.tna.cleaner.AlertController;
import nc.renaelcrepus.tna.cleaner.AppContext;
import nc.renaelcrepus.tna.cleaner.BackgroundExecutor;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BitmapUtils;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.DeleteCallback;
import nc.renaelcrepus.tna.cleaner.DialogFactory;
import nc.renaelcrepus.tna.cleaner.EngineKey;
import nc.renaelcrepus.tna.cleaner.FileDeleter;
import nc.renaelcrepus.tna.cleaner.ImageLoader;
import nc.renaelcrepus.tna.cleaner.ImageRequestManager;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.PreviewImageView;
import nc.renaelcrepus.tna.cleaner.PreviewLauncher;
import nc.renaelcrepus.tna.cleaner.Segment;
import nc.renaelcrepus.tna.cleaner.SizeFormatter;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;
import nc.renaelcrepus.tna.cleaner.Transformer2;
import nc.renaelcrepus.tna.cleaner.UnitValue;

public final class CompleteShowActivity extends BaseDialogActivity {

    public final Handler handler = new Handler();
    public CompleteShowActivity.NavigationAdapter navigationAdapter;
    public CompleteShowActivity.PhotoPagerAdapter pagerAdapter;
    public TextView sizeTitleView;
    public Toolbar toolbar;

    /**
     * Runs when the user confirms the dialog. It closes the dialog first, then wraps only the
     * segment at PreviewLauncher.currentIndex in a one-element list. FileDeleter.delete runs on
     * BackgroundExecutor.executor so file I/O stays off the main thread. The outcome goes to a
     * DeleteCallback that holds this activity.
     */
    public static final void deletePhotos(final CompleteShowActivity completeShowActivity, final View view) {
        Preconditions.checkParameterIsNotNull(completeShowActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        completeShowActivity.dismissDialog();
        final Segment[] segments = new Segment[1];
        segments[0] = PreviewLauncher.getCurrentSegment();
        final ArrayList list = ConfigReader2.arrayListOf(segments);
        final FileDeleter.Callback callback = new DeleteCallback(completeShowActivity);
        BackgroundExecutor.executor.execute(() -> FileDeleter.delete(list, callback));
    }

    public static final void onCancelClick(final CompleteShowActivity completeShowActivity, final View view) {
        Preconditions.checkParameterIsNotNull(completeShowActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        completeShowActivity.dismissDialog();
    }

    /**
     * Pager-side handler. It records the new page as the current index and updates the title.
     */
    public static final void onPageChanged(final CompleteShowActivity completeShowActivity, final int n) {
        completeShowActivity.updatePageInfo(n);
    }

    /**
     * Strip-side handler. updatePageInfo sets PreviewLauncher.currentIndex to n before the pager
     * is moved. As a result the pager is sent to the same position the strip now shows.
     */
    public static final void onScrollItemChanged(final CompleteShowActivity completeShowActivity, final ViewPager viewPager, final RecyclerView.ViewHolder holder, final int n) {
        Preconditions.checkParameterIsNotNull(completeShowActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        completeShowActivity.updatePageInfo(n);
        viewPager.setCurrentItem(PreviewLauncher.currentIndex);
    }

    /**
     * Inflates the custom delete layout and wires its cancel and OK buttons. It then builds a
     * cancelable dialog in the custom_dialog style with that view. Clearing mViewLayoutResId and
     * mViewSpacingSpecified makes the inflated view the dialog content without extra spacing.
     */
    public static final void showDeleteDialog(final CompleteShowActivity completeShowActivity, final View view) {
        Preconditions.checkParameterIsNotNull(completeShowActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final View view2 = LayoutInflater.from(completeShowActivity).inflate(R.layout.dialog_delete_photos, null);
        view2.findViewById(R.id.cancel_button).setOnClickListener(view3 -> CompleteShowActivity.onCancelClick(completeShowActivity, view3));
        view2.findViewById(R.id.ok_button).setOnClickListener(view4 -> CompleteShowActivity.deletePhotos(completeShowActivity, view4));
        DialogFactory.DialogBuilder dialog$Default = new DialogFactory.DialogBuilder(completeShowActivity, R.style.custom_dialog);
        final AlertController.AlertParams params = dialog$Default.params;
        params.mView = view2;
        params.mViewLayoutResId = 0;
        params.mViewSpacingSpecified = false;
        params.mCancelable = true;

        final Dialog create = dialog$Default.create();
        Preconditions.checkExpressionValueIsNotNull(create, StringDecoder.decode(new byte[]{}, new byte[]{}));
        completeShowActivity.showDialog(create);
        final Window window = create.getWindow();
        if (window != null) {
            // The size is set after the dialog is shown, and only if the dialog has a window. The
            // width is the screen width minus dp(48) and the height is dp(216). For example, a
            // 1080-pixel screen with dp(48) = 144 gives a width of 936.
            window.setLayout(BitmapUtils.getScreenWidth() - ConfigReader2.dp(48), ConfigReader2.dp(216));
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_complete_show);

        final StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();

        ((ViewGroup) this.findViewById(R.id.root_view)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        final View viewById = this.findViewById(R.id.toolbar);
        Preconditions.checkExpressionValueIsNotNull(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.toolbar = (Toolbar) viewById;
        this.setToolbar(this.toolbar);

        final DiscreteScrollView discreteScrollView = this.findViewById(R.id.discrete_scroll_view);

        this.pagerAdapter = new PhotoPagerAdapter();
        final ViewPager viewPager = this.findViewById(R.id.view_pager);

        final PhotoPagerAdapter pagerAdapter = this.pagerAdapter;
        if (pagerAdapter == null) {
            Preconditions.checkStateNotNull(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        viewPager.setAdapter(pagerAdapter);
        // Keeps three pages on each side of the current one alive, so short swipes do not reload
        // images.
        viewPager.setOffscreenPageLimit(3);
        // Opens at the photo that was selected before this screen was launched.
        viewPager.setCurrentItem(PreviewLauncher.currentIndex);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int n) {
                CompleteShowActivity.onPageChanged(CompleteShowActivity.this, n);

                final RecyclerView.LayoutManager layoutManager = discreteScrollView.getLayoutManager();
                if (layoutManager != null) {
                    // updatePageInfo has already set currentIndex to n, so the thumbnail strip
                    // follows the pager.
                    layoutManager.scrollToPosition(PreviewLauncher.currentIndex);
                }
            }

            @Override
            public void onPageScrolled(final int n, final float n2, final int n3) {
            }

            @Override
            public void onPageScrollStateChanged(final int n) {
            }
        });


        // A thumbnail tap goes to PageSyncCallback, which scrolls the strip and sets the pager
        // page to the tapped position.
        final PageSyncCallback pageSyncCallback = new PageSyncCallback(discreteScrollView, viewPager);
        this.navigationAdapter = new NavigationAdapter(pageSyncCallback);

        discreteScrollView.setItemTransitionTimeMillis(150);
        // A 150 ms item transition, and a fling can slide past more than one thumbnail.
        discreteScrollView.setSlideOnFling(true);

        final NavigationAdapter navigationAdapter = this.navigationAdapter;
        if (navigationAdapter != null) {
            discreteScrollView.setAdapter(navigationAdapter);
            final RecyclerView.LayoutManager layoutManager = discreteScrollView.getLayoutManager();
            if (layoutManager != null) {
                // Starts the strip at the same index as the pager, so both views agree before any
                // listener fires.
                layoutManager.scrollToPosition(PreviewLauncher.currentIndex);
            }
        } else {
            Preconditions.checkStateNotNull(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        final DiscreteScrollView.OnItemChangedListener b = (holder, position) -> {
            onScrollItemChanged(this, viewPager, holder, position);
        };
        discreteScrollView.onItemChangedListeners.add(b);

        final View viewById2 = this.findViewById(R.id.photo_size_title_view);
        Preconditions.checkExpressionValueIsNotNull(viewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.sizeTitleView = (TextView) viewById2;
        this.findViewById(R.id.bottom_button).setOnClickListener(view2 -> CompleteShowActivity.showDeleteDialog(this, view2));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (StringUtils2.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Stores the index in shared state and refreshes the toolbar and size text from it. Every sync
     * path in this class goes through here before moving the other view. The title is one-based,
     * so index 0 of 12 photos reads "1/12".
     */
    public final void updatePageInfo(final int currentIndex) {
        PreviewLauncher.currentIndex = currentIndex;
        final Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            Preconditions.checkStateNotNull(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        toolbar.setTitle((PreviewLauncher.currentIndex + 1) + "/" + PreviewLauncher.photoCount());

        final TextView sizeTitleView = this.sizeTitleView;
        if (sizeTitleView == null) {
            Preconditions.checkStateNotNull(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        sizeTitleView.setText(SizeFormatter.INSTANCE.formatSize(PreviewLauncher.getCurrentSegment().startTime, true));
    }

    /**
     * Adapter for the thumbnail strip. Its item count and images come from PreviewLauncher, and a
     * tap forwards the position to the callback passed to the constructor.
     */
    public final class NavigationAdapter extends RecyclerView.Adapter {
        public final Transformer2<Integer, UnitValue> onItemSelected;

        public NavigationAdapter(final Transformer2<? super Integer, UnitValue> onItemSelected) {
            super();
            Preconditions.checkParameterIsNotNull(onItemSelected, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.onItemSelected = (Transformer2<Integer, UnitValue>) onItemSelected;
        }

        public static final void onItemClick(final NavigationAdapter navigationAdapter, final int n, final View view) {
            Preconditions.checkParameterIsNotNull(navigationAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Passes the tapped adapter position to the callback. With PageSyncCallback, this
            // moves both the strip and the pager.
            navigationAdapter.onItemSelected.transform(n);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int n) {
            final NavigationViewHolder viewHolder = (NavigationViewHolder) holder;
            Preconditions.checkParameterIsNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Thumbnails are loaded as squares a quarter of the screen width wide, so a 1080-pixel
            // screen requests 270 by 270.
            final int size = BitmapUtils.getScreenWidth() / 4;
            final ImageRequestManager requestManager = ImageLoader.with(AppContext.context);
            // PreviewLauncher.photos is copied into an ArrayList on each bind so the segment can
            // be looked up by position. The segment's name is used as the image source.
            requestManager.load(((Segment) new ArrayList<>(PreviewLauncher.photos).get(n)).name).override(size, size).apply(EngineKey.CACHE_STRATEGY).into(viewHolder.imageView);
            viewHolder.imageView.setOnClickListener(view -> onItemClick(this, n, view));
        }

        @Override
        public int getItemCount() {
            return PreviewLauncher.photoCount();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
            Preconditions.checkParameterIsNotNull(viewGroup, StringDecoder.decode(new byte[]{}, new byte[]{}));

            final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_complete_show_navigation, viewGroup, false);
            Preconditions.checkExpressionValueIsNotNull(inflate, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new NavigationViewHolder(inflate);
        }

        public final class NavigationViewHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;

            public NavigationViewHolder(final View view) {
                super(view);
                Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));

                final View viewById = view.findViewById(R.id.navigation_image_view);
                Preconditions.checkExpressionValueIsNotNull(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.imageView = (ImageView) viewById;
            }
        }
    }

    /**
     * Builds the full-size pages, one per photo, with the item count taken from
     * PreviewLauncher.photoCount().
     */
    public final class PhotoPagerAdapter extends PagerAdapter {
        public PhotoPagerAdapter() {
            super();
            Preconditions.checkParameterIsNotNull(CompleteShowActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public void destroyItem(final ViewGroup viewGroup, final int n, final Object o) {
            Preconditions.checkParameterIsNotNull(viewGroup, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(o, StringDecoder.decode(new byte[]{}, new byte[]{}));
            viewGroup.removeView((View) o);
        }

        @Override
        public int getCount() {
            return PreviewLauncher.photoCount();
        }

        // -2 marks every page as changed so pages are rebuilt on refresh.
        @Override
        public int getItemPosition(final Object o) {
            Preconditions.checkParameterIsNotNull(o, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Object instantiateItem(final ViewGroup viewGroup, final int n) {
            Preconditions.checkParameterIsNotNull(viewGroup, StringDecoder.decode(new byte[]{}, new byte[]{}));
            final FrameLayout frameLayout;

            // A position outside the photo range gets an empty FrameLayout, so the pager still
            // receives a view it can later remove.
            if (n < 0 || n >= PreviewLauncher.photoCount()) {
                frameLayout = new FrameLayout(viewGroup.getContext());
                viewGroup.addView((View) frameLayout);
            } else {
                final String name = ((Segment) new ArrayList<>(PreviewLauncher.photos).get(n)).name;
                // A photo with an empty name also gets an empty FrameLayout instead of an image.
                if (TextUtils.isEmpty((CharSequence) name)) {
                    frameLayout = new FrameLayout(viewGroup.getContext());
                    viewGroup.addView((View) frameLayout);
                } else {
                    final PreviewImageView view = new PreviewImageView(viewGroup.getContext());

                    final int screenWidth = BitmapUtils.getScreenWidth() / 1;
                    // Loads the photo into a square sized to the screen width, for example 1080 by
                    // 1080.
                    ImageLoader.with(viewGroup.getContext()).load(name).override(screenWidth, screenWidth).apply(EngineKey.CACHE_STRATEGY).into((ImageView) view);
                    viewGroup.addView((View) view);
                    return view;
                }
            }
            return frameLayout;
        }

        @Override
        public boolean isViewFromObject(final View view, final Object o) {
            Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(o, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // instantiateItem returns the page view itself as the key, so a view and its key match
            // by equality.
            return Preconditions.areEqual(view, o);
        }
    }
}
