/*
 * Stand-in for the percent layout library (androidx.percentlayout), which the registries here do not serve:
 * the sizes and margins, as parts of the parent's size, that app lock's lock screen sets on its panels.
 */
package androidx.percentlayout.widget;

import android.view.View;
import android.view.ViewGroup;

public class PercentLayoutHelper {

    /** Parts of the parent's width or height; a negative part leaves that size or margin as it is. */
    public static class PercentLayoutInfo {
        public float widthPercent = -1f;
        public float heightPercent = -1f;
        public float leftMarginPercent = -1f;
        public float topMarginPercent = -1f;

        /** Sets the child's size and margins from the parent's size. */
        public void fillLayoutParams(ViewGroup.MarginLayoutParams params, int parentWidth, int parentHeight) {
            if (widthPercent >= 0) {
                params.width = Math.round(parentWidth * widthPercent);
            }
            if (heightPercent >= 0) {
                params.height = Math.round(parentHeight * heightPercent);
            }
            if (leftMarginPercent >= 0) {
                params.leftMargin = Math.round(parentWidth * leftMarginPercent);
            }
            if (topMarginPercent >= 0) {
                params.topMargin = Math.round(parentHeight * topMarginPercent);
            }
        }
    }

    /** The layout params of each child of the layout that carry a percent part, filled for the measure specs. */
    public static void adjustChildren(ViewGroup layout, int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - layout.getPaddingLeft() - layout.getPaddingRight();
        int height = View.MeasureSpec.getSize(heightMeasureSpec) - layout.getPaddingTop() - layout.getPaddingBottom();
        for (int i = 0; i < layout.getChildCount(); i++) {
            ViewGroup.LayoutParams params = layout.getChildAt(i).getLayoutParams();
            if (params instanceof PercentRelativeLayout.LayoutParams) {
                PercentRelativeLayout.LayoutParams percent = (PercentRelativeLayout.LayoutParams) params;
                percent.getPercentLayoutInfo().fillLayoutParams(percent, width, height);
            }
        }
    }
}
