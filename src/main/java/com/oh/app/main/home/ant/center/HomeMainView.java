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

    public final ArrayList<View> pageViews = new ArrayList<>(2);
    public PageAdapter pagerAdapter;
    public CleanHomeView cleanView;
    public ValueProvider<UnitValue> detailAction;
    public ViewGroup titleContainer;
    public TextView clickToDetailText;
    public TextView scanBottomLabel;
    public ViewPager viewPager;
    public View dotView1;
    public View dotView2;

    public HomeMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LayoutInflater.from(context).inflate(R.layout.ant_main_home_main_view, this, true);
        View findViewById = findViewById(R.id.view_pager);
        Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.viewPager = (ViewPager) findViewById;
        View findViewById2 = findViewById(R.id.scan_bottom_label);
        Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.scanBottomLabel = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.clickToDetailTextView);
        Preconditions.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.clickToDetailText = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.title_container);
        Preconditions.checkNotNullExpressionValue(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleContainer = (ViewGroup) findViewById4;
        View findViewById5 = findViewById(R.id.main_dot_view_1);
        Preconditions.checkNotNullExpressionValue(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.dotView1 = findViewById5;
        View findViewById6 = findViewById(R.id.main_dot_view_2);
        Preconditions.checkNotNullExpressionValue(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.dotView2 = findViewById6;
        TextView textView = this.clickToDetailText;
        if (textView != null) {
            textView.setOnClickListener(view -> handleDetailClick(this, view));
            Context context2 = getContext();
            Preconditions.checkNotNullExpressionValue(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            TextView textView2 = this.scanBottomLabel;
            if (textView2 != null) {
                TextView textView3 = this.clickToDetailText;
                if (textView3 != null) {
                    CleanHomeView cleanHomeView = new CleanHomeView(context2, textView2, textView3);
                    this.cleanView = cleanHomeView;
                    cleanHomeView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
                    ArrayList<View> arrayList = this.pageViews;
                    CleanHomeView cleanHomeView2 = this.cleanView;
                    if (cleanHomeView2 != null) {
                        arrayList.add(cleanHomeView2);
                        PageHost pageHost = new PageHost(this);
                        this.pagerAdapter = pageHost;
                        ViewPager viewPager2 = this.viewPager;
                        if (viewPager2 != null) {
                            viewPager2.setAdapter(pageHost);
                            ViewPager viewPager3 = this.viewPager;
                            if (viewPager3 != null) {
                                viewPager3.setOffscreenPageLimit(1);
                                ViewPager viewPager4 = this.viewPager;
                                if (viewPager4 != null) {
                                    viewPager4.addOnPageChangeListener(new HomePageChangeListener2(this));
                                    updateDotAlpha(0);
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

    public static void handleDetailClick(HomeMainView homeMainView, View view) {
        Preconditions.checkNotNullParameter(homeMainView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FeatureFlags.detailVisible = false;
        ValueProvider<UnitValue> valueProvider = homeMainView.detailAction;
        if (valueProvider != null) {
            valueProvider.get();
        }
    }

    public static void onPageSelected(HomeMainView homeMainView, int position) {
        homeMainView.updateDotAlpha(position);
    }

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

    public final void setDetailAction(ValueProvider<UnitValue> valueProvider) {
        Preconditions.checkNotNullParameter(valueProvider, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.detailAction = valueProvider;
    }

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

    public final void updateDotAlpha(int position) {
        if (this.pageViews.size() == 1) {
            ViewGroup viewGroup = this.titleContainer;
            if (viewGroup != null) {
                viewGroup.setAlpha(1.0f);
                View view = this.dotView1;
                if (view != null) {
                    view.setAlpha(0.0f);
                    View view2 = this.dotView2;
                    if (view2 != null) {
                        view2.setAlpha(0.0f);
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
            ViewGroup viewGroup2 = this.titleContainer;
            if (viewGroup2 != null) {
                viewGroup2.setAlpha(1.0f);
                View view3 = this.dotView1;
                if (view3 != null) {
                    view3.setAlpha(1.0f);
                    View view4 = this.dotView2;
                    if (view4 != null) {
                        view4.setAlpha(0.48f);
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
            ViewGroup viewGroup3 = this.titleContainer;
            if (viewGroup3 != null) {
                viewGroup3.setAlpha(0.0f);
                View view5 = this.dotView1;
                if (view5 != null) {
                    view5.setAlpha(0.48f);
                    View view6 = this.dotView2;
                    if (view6 != null) {
                        view6.setAlpha(1.0f);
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
