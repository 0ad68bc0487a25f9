/*
 * Turns a single clean page into a one-page pager with a title and two indicator dots. The
 * constructor inflates the layout, looks up the pager, two labels, the title container and both
 * dots, and builds a CleanHomeView from the two labels. That view goes into pageViews, and a
 * PageHost built with this view becomes the pager adapter. A HomePageChangeListener2 built with
 * this view is registered, and updateDotAlpha(0) sets the first alpha state. Callers wire
 * behaviour afterwards: setCleanAction and setStateChanged forward to the CleanHomeView, and
 * setDetailAction stores the callback run when the detail text is tapped.
 */
package com.oh.app.main.home.ant.center;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.oh.app.R;

import java.util.ArrayList;

import nc.renaelcrepus.tna.cleaner.CleanHomeView;
import nc.renaelcrepus.tna.cleaner.FeatureFlags;
import nc.renaelcrepus.tna.cleaner.HomePageChangeListener2;
import nc.renaelcrepus.tna.cleaner.PageAdapter;
import nc.renaelcrepus.tna.cleaner.PageHost;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.Transformer2;
import nc.renaelcrepus.tna.cleaner.UnitValue;
import nc.renaelcrepus.tna.cleaner.ValueProvider;

public final class HomeMainView extends ConstraintLayout {

    /**
     * Pages in pager order, created with room for two. The constructor adds only the
     * CleanHomeView, so the size is 1 after construction. updateDotAlpha checks this size before
     * it looks at the position.
     */
    public final ArrayList<View> pageViews = new ArrayList<>(2);
    public PageAdapter pagerAdapter;
    public CleanHomeView cleanView;
    /**
     * Stays null until setDetailAction is called; handleDetailClick then only clears the flag.
     */
    public ValueProvider<UnitValue> detailAction;
    public ViewGroup titleContainer;
    public TextView clickToDetailText;
    public TextView scanBottomLabel;
    public ViewPager viewPager;
    public View dotView1;
    public View dotView2;

    public HomeMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be non-null before it is used to inflate.
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With attachToRoot true, the layout's children become children of this view, so the
        // findViewById calls below search the inflated tree.
        LayoutInflater.from(context).inflate(R.layout.ant_main_home_main_view, this, true);
        View foundView = findViewById(R.id.view_pager);
        // Each lookup is checked for null before its cast, so a layout without one of these ids
        // fails here and not later on first use.
        Preconditions.checkNotNullExpressionValue(foundView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.viewPager = (ViewPager) foundView;
        foundView = findViewById(R.id.scan_bottom_label);
        Preconditions.checkNotNullExpressionValue(foundView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.scanBottomLabel = (TextView) foundView;
        foundView = findViewById(R.id.clickToDetailTextView);
        Preconditions.checkNotNullExpressionValue(foundView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.clickToDetailText = (TextView) foundView;
        foundView = findViewById(R.id.title_container);
        Preconditions.checkNotNullExpressionValue(foundView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleContainer = (ViewGroup) foundView;
        foundView = findViewById(R.id.main_dot_view_1);
        Preconditions.checkNotNullExpressionValue(foundView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.dotView1 = foundView;
        foundView = findViewById(R.id.main_dot_view_2);
        Preconditions.checkNotNullExpressionValue(foundView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.dotView2 = foundView;
        TextView textView = this.clickToDetailText;
        if (textView != null) {
            // Taps on the detail text go through handleDetailClick, which reads detailAction at
            // tap time, so an action set after construction still takes effect.
            textView.setOnClickListener(view -> handleDetailClick(this, view));
            Context viewContext = getContext();
            Preconditions.checkNotNullExpressionValue(viewContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (this.scanBottomLabel != null) {
                if (this.clickToDetailText != null) {
                    // The clean page receives the label and detail text found above, and
                    // MATCH_PARENT on both axes makes it fill its pager page.
                    CleanHomeView cleanHomeView = new CleanHomeView(viewContext, this.scanBottomLabel, this.clickToDetailText);
                    this.cleanView = cleanHomeView;
                    cleanHomeView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
                    ArrayList<View> arrayList = this.pageViews;
                    if (this.cleanView != null) {
                        // The clean page is added to pageViews before the PageHost is created and
                        // attached to the pager.
                        arrayList.add(this.cleanView);
                        PageHost pageHost = new PageHost(this);
                        this.pagerAdapter = pageHost;
                        if (this.viewPager != null) {
                            this.viewPager.setAdapter(pageHost);
                            if (this.viewPager != null) {
                                // Keeps one page on each side of the current page alive when it is
                                // off screen.
                                this.viewPager.setOffscreenPageLimit(1);
                                if (this.viewPager != null) {
                                    this.viewPager.addOnPageChangeListener(new HomePageChangeListener2(this));
                                    // With one page this takes the single-page branch whatever the
                                    // position: the title is shown and both dots are hidden.
                                    updateDotAlpha(0);
                                    return;
                                }
                                // Each null branch in this class calls throwUninitialized and then
                                // throws, so no null branch falls through to code that uses the
                                // field.
                                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Sets FeatureFlags.detailVisible to false before running the callback, so the flag is already
     * false while detailAction runs. The view argument is not used.
     */
    public static void handleDetailClick(HomeMainView homeMainView, View view) {
        Preconditions.checkNotNullParameter(homeMainView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FeatureFlags.detailVisible = false;
        ValueProvider<UnitValue> valueProvider = homeMainView.detailAction;
        if (valueProvider != null) {
            valueProvider.get();
        }
    }

    /**
     * Forwards the position to updateDotAlpha unchanged, with no range check.
     */
    public static void onPageSelected(HomeMainView homeMainView, int position) {
        homeMainView.updateDotAlpha(position);
    }

    /**
     * The clean view is assigned in the constructor before it returns, so after normal
     * construction this always forwards and never reaches the uninitialized branch.
     */
    public final void setCleanAction(Transformer2<? super Integer, UnitValue> transformer2) {
        Preconditions.checkNotNullParameter(transformer2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CleanHomeView cleanHomeView = this.cleanView;
        if (cleanHomeView != null) {
            cleanHomeView.setCleanAction(transformer2);
        } else {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Replaces any earlier action; only the latest one runs on a tap.
     */
    public final void setDetailAction(ValueProvider<UnitValue> valueProvider) {
        Preconditions.checkNotNullParameter(valueProvider, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.detailAction = valueProvider;
    }

    /**
     * Forwards the same way as setCleanAction and relies on the same constructor assignment.
     */
    public final void setStateChanged(Transformer2<? super Integer, UnitValue> transformer2) {
        Preconditions.checkNotNullParameter(transformer2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CleanHomeView cleanHomeView = this.cleanView;
        if (cleanHomeView != null) {
            cleanHomeView.setStateChanged(transformer2);
        } else {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Sets three alphas. With one page: title 1, both dots 0. At position 0: title 1, dot one 1,
     * dot two 0.48. At any other position, negative ones included: title 0, dot one 0.48, dot two
     * 1. For example, position 1 with two pages hides the title and highlights the second dot.
     */
    public final void updateDotAlpha(int position) {
        // This check comes first, so while there is one page the position never matters.
        if (this.pageViews.size() == 1) {
            ViewGroup viewGroup = this.titleContainer;
            if (viewGroup != null) {
                viewGroup.setAlpha(1.0f);
                View view = this.dotView1;
                if (view != null) {
                    view.setAlpha(0.0f);
                    if (this.dotView2 != null) {
                        this.dotView2.setAlpha(0.0f);
                        return;
                    }
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else if (position == 0) {
            if (this.titleContainer != null) {
                this.titleContainer.setAlpha(1.0f);
                if (this.dotView1 != null) {
                    this.dotView1.setAlpha(1.0f);
                    if (this.dotView2 != null) {
                        this.dotView2.setAlpha(0.48f);
                        return;
                    }
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else {
            if (this.titleContainer != null) {
                this.titleContainer.setAlpha(0.0f);
                if (this.dotView1 != null) {
                    this.dotView1.setAlpha(0.48f);
                    if (this.dotView2 != null) {
                        this.dotView2.setAlpha(1.0f);
                        return;
                    }
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }
}
