/*
 * Builds the home screen's main area: it inflates its layout, finds the background, pager, labels,
 * title and two dot views, and sets up a pager whose only page is a CleanHostView made from the
 * background and both labels. The constructor runs in a fixed order: lookups, detail-label click
 * listener, the page, the adapter, offscreen limit, page-change listener, and finally
 * updateDots(0). Behavior is supplied afterwards through setCleanAction, which forwards to that
 * page, and setDetailAction, whose action runs when the detail label is tapped, after a feature
 * flag is cleared. The size of the pages list decides how updateDots shows the title and dots.
 */
package com.oh.app.main.home.center;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.oh.app.R;
import com.oh.app.view.GradientView;

import java.util.ArrayList;

import nc.renaelcrepus.tna.cleaner.CleanHostView;
import nc.renaelcrepus.tna.cleaner.FeatureFlags;
import nc.renaelcrepus.tna.cleaner.HomeMainViewHolder;
import nc.renaelcrepus.tna.cleaner.HomePageChangeListener;
import nc.renaelcrepus.tna.cleaner.PagerViewAdapter;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.Transformer2;
import nc.renaelcrepus.tna.cleaner.UnitValue;
import nc.renaelcrepus.tna.cleaner.ValueProvider;

public final class HomeMainView extends ConstraintLayout {

    /**
     * The pager's pages; the constructor adds exactly one, and updateDots treats a size of 1 as
     * the single-page layout.
     */
    public final ArrayList<View> pages = new ArrayList<>(2);

    /**
     * These view references are filled once from the inflated layout in the constructor and read
     * afterwards by the page setup and updateDots.
     */
    public GradientView backgroundView;
    public ViewPager viewPager;
    public TextView scanBottomLabel;
    public TextView clickToDetailLabel;
    public ViewGroup titleContainer;
    public View dotView1;
    public View dotView2;

    public PagerViewAdapter pagerAdapter;
    public CleanHostView cleanView;
    /**
     * Run when the detail label is tapped; while it is null a tap only clears the feature flag.
     */
    public ValueProvider<UnitValue> detailAction;

    public HomeMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkParameterIsNotNull(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        // attachToRoot true adds the inflated children to this layout, so the findViewById calls
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.main_home_main_view, this, true);

        // 获取组件对象

        View findViewById = findViewById(R.id.background_view);
        Preconditions.checkNotNull(findViewById,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // These casts throw ClassCastException if the layout gives these ids views of other types.
        this.backgroundView = (GradientView) findViewById;

        View findViewById2 = findViewById(R.id.view_pager);
        Preconditions.checkNotNull(findViewById2,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.viewPager = (ViewPager) findViewById2;

        View findViewById3 = findViewById(R.id.scan_bottom_label);
        Preconditions.checkNotNull(findViewById3,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.scanBottomLabel = (TextView) findViewById3;

        View findViewById4 = findViewById(R.id.clickToDetailTextView);
        Preconditions.checkNotNull(findViewById4,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.clickToDetailLabel = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.title_container);
        Preconditions.checkNotNull(findViewById5,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleContainer = (ViewGroup) findViewById5;
        View findViewById6 = findViewById(R.id.main_dot_view_1);
        Preconditions.checkNotNull(findViewById6,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.dotView1 = findViewById6;

        View findViewById7 = findViewById(R.id.main_dot_view_2);
        Preconditions.checkNotNull(findViewById7,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.dotView2 = findViewById7;

        TextView textView = this.clickToDetailLabel;
        if (textView != null) {
            // Taps on the detail label go through the static onDetailClick with this instance.
            textView.setOnClickListener(new View.OnClickListener() { 
                @Override
                public void onClick(View view) {
                    onDetailClick(HomeMainView.this, view);
                }
            });

            Context viewContext = getContext();
            Preconditions.checkNotNull(viewContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            GradientView gradientView = this.backgroundView;
            if (gradientView != null) {
                if (this.scanBottomLabel != null) {
                    if (this.clickToDetailLabel != null) {
                        // The clean page is handed the background view and both labels found
                        // above.
                        CleanHostView ongressHostView = new CleanHostView(viewContext, gradientView, this.scanBottomLabel, this.clickToDetailLabel);
                        // MATCH_PARENT on both axes makes the page fill the pager.
                        ongressHostView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
                        this.cleanView = ongressHostView;
                        this.pages.add(ongressHostView);
                        this.pagerAdapter = new HomeMainViewHolder(this);

                        if (this.viewPager != null) {
                            this.viewPager.setAdapter((HomeMainViewHolder) this.pagerAdapter);
                            if (this.viewPager != null) {
                                // Keeps one page on each side of the current one alive, which is
                                // enough for both pages of a two-page pager.
                                this.viewPager.setOffscreenPageLimit(1);
                                if (this.viewPager != null) {
                                    this.viewPager.addOnPageChangeListener(new HomePageChangeListener(this));
                                    // Only one page exists at this point, so this call takes the
                                    // single-page branch: title shown, both dots hidden.
                                    updateDots(0);
                                    return;
                                }
                                // Each of these else paths calls Preconditions.fail and then throw
                                // null, which raises a NullPointerException if fail returns, so
                                // the constructor either reaches updateDots(0) or ends with an
                                // exception.
                                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    public static final void onDetailClick(HomeMainView homeMainView, View view) {
        Preconditions.checkParameterIsNotNull(homeMainView,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The flag is cleared before the action runs, and also when no action has been set.
        FeatureFlags.detailEnabled = false;
        ValueProvider<? extends UnitValue> provider = homeMainView.detailAction;
        if (provider != null) {
            // The value returned by get2 is ignored.
            provider.get2();
        }
    }

    public final void setCleanAction(Transformer2<? super Integer, UnitValue> transFun) {
        Preconditions.checkParameterIsNotNull(transFun,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // cleanView is set by the constructor, so the else branch is reached only if the public
        // field was later set to null.
        CleanHostView cleanView = this.cleanView;
        if (cleanView != null) {
            cleanView.setCleanAction(transFun);
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    public final void setDetailAction(ValueProvider<UnitValue> detailAction) {
        Preconditions.checkParameterIsNotNull(detailAction,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Replaces any earlier action; the click handler reads this field at tap time, so the
        // latest action is the one that runs.
        this.detailAction = detailAction;
    }

    public static final void onPageSelected(HomeMainView homeMainView, int position) {
        // Forwards the selected index so the title and dots follow the pager.
        homeMainView.updateDots(position);
    }

    public final void updateDots(int position) {
        // With one page the index is ignored. With two, position 0 shows the title with dotView1
        // at 1.0 and dotView2 at 0.48; any other position hides the title and swaps the dot
        // opacities, so position 1 gives dotView1 0.48 and dotView2 1.0.
        if (this.pages.size() == 1) {
            ViewGroup viewGroup = this.titleContainer;
            if (viewGroup != null) {
                viewGroup.setAlpha(1.0f);
                View view = this.dotView1;
                if (view != null) {
                    view.setAlpha(0.0f);
                    View view2 = this.dotView2;
                    if (view2 != null) {
                        view2.setAlpha(0.0f);
                    } else {
                        // As in the constructor, a missing view ends in Preconditions.fail
                        // followed by throw null rather than being skipped.
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else if (position == 0) {
            ViewGroup viewGroup2 = this.titleContainer;
            if (viewGroup2 != null) {
                viewGroup2.setAlpha(1.0f);
                View view3 = this.dotView1;
                if (view3 != null) {
                    view3.setAlpha(1.0f);
                    View view4 = this.dotView2;
                    if (view4 != null) {
                        view4.setAlpha(0.48f);
                    } else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            ViewGroup viewGroup3 = this.titleContainer;
            if (viewGroup3 != null) {
                viewGroup3.setAlpha(0.0f);
                View view5 = this.dotView1;
                if (view5 != null) {
                    view5.setAlpha(0.48f);
                    View view6 = this.dotView2;
                    if (view6 != null) {
                        view6.setAlpha(1.0f);
                    } else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
    }
}
