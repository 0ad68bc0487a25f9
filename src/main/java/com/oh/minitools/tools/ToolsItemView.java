/*
 * Builds a tool entry tile by inflating a fixed layout into itself and filling its title, icon and
 * large icon from layout attributes. Callers attach a click action as a ValueProvider, whose get()
 * runs on each tap.
 */
package com.oh.minitools.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.minitools.R;

import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import kotlin.Unit;
import nc.renaelcrepus.tna.cleaner.ValueProvider;

public final class ToolsItemView
        extends ConstraintLayout {

    public Drawable background;
    public String title;
    public Drawable icon;

    public TextView titleView;
    public ImageView iconView;
    public ImageView largeIconView;

    public ToolsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With attachToRoot set to true, the inflated children sit directly inside this layout, so
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.item_tool_entry, this, true);

        TypedArray initAttr = context.obtainStyledAttributes(attrs, R.styleable.MiniToolsView);
        background = initAttr.getDrawable(R.styleable.MiniToolsView_tool_bg);
        title = initAttr.getString(R.styleable.MiniToolsView_tool_title);
        icon = initAttr.getDrawable(R.styleable.MiniToolsView_tool_icon);
        // The attributes are copied into fields before the typed array is recycled.
        initAttr.recycle();

        titleView = findViewById(R.id.tv_title);
        iconView = findViewById(R.id.iv_icon);
        largeIconView = findViewById(R.id.iv_icon_large);

        setBackgroundDrawable(background);
        // Each child is filled only if the inflated layout contains it, and both icon views
        // receive the same drawable.
        if (titleView != null) {
            titleView.setText(title);
        }
        if (iconView != null) {
            iconView.setImageDrawable(icon);
        }
        if (largeIconView != null) {
            largeIconView.setImageDrawable(icon);
        }
    }

    /**
     * Calls get() for its side effect and discards the returned value; the precondition check
     * rejects a null provider first.
     */
    public static final void dispatchClick(ValueProvider clickListener, View v) {
        Preconditions.checkNotNull(clickListener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        clickListener.get();
    }

    public final void setClickListener(
            ValueProvider<Unit> clickListener
    ) {
        Preconditions.checkNotNull(clickListener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Checking at registration makes a null provider fail here rather than on the first tap.
        setOnClickListener(v -> dispatchClick(clickListener, v));
    }
}
