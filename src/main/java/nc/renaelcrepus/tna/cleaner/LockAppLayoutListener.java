package nc.renaelcrepus.tna.cleaner;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.percentlayout.widget.PercentLayoutHelper;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.oh.app.modules.applock.lockscreen.LockAppView;

public final class LockAppLayoutListener implements View.OnLayoutChangeListener {
    public final LockAppView lockScreen;

    public LockAppLayoutListener(LockAppView view) {
        this.lockScreen = view;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // First layout: remember the orientation and only adjust for landscape
        if (this.lockScreen.lastOrientation < 0) {
            LockAppView lockAppView = this.lockScreen;
            lockAppView.initialOrientation = lockAppView.getResources().getConfiguration().orientation;
            lockAppView.lastOrientation = lockAppView.initialOrientation;
            if (lockAppView.lastOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                RelativeLayout panelLayout = lockAppView.lockPanelArea;
                Preconditions.checkNotNull(panelLayout);
                ViewGroup.LayoutParams layoutParams = panelLayout.getLayoutParams();
                if (layoutParams != null) {
                    PercentRelativeLayout.LayoutParams layoutParams2 = (PercentRelativeLayout.LayoutParams) layoutParams;
                    PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo = layoutParams2.getPercentLayoutInfo();
                    Preconditions.checkNotNullMessage(percentLayoutInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    percentLayoutInfo.widthPercent = 0.5f;
                    percentLayoutInfo.heightPercent = 0.7774f;
                    percentLayoutInfo.topMarginPercent = 0.1113f;
                    RelativeLayout panelLayout2 = lockAppView.lockPanelArea;
                    Preconditions.checkNotNull(panelLayout2);
                    panelLayout2.setLayoutParams(layoutParams2);
                    View unlockView = lockAppView.unlockArea;
                    Preconditions.checkNotNull(unlockView);
                    ViewGroup.LayoutParams layoutParams3 = unlockView.getLayoutParams();
                    if (layoutParams3 != null) {
                        PercentRelativeLayout.LayoutParams layoutParams4 = (PercentRelativeLayout.LayoutParams) layoutParams3;
                        PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo2 = layoutParams4.getPercentLayoutInfo();
                        Preconditions.checkNotNullMessage(percentLayoutInfo2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        percentLayoutInfo2.widthPercent = 0.5f;
                        percentLayoutInfo2.heightPercent = 1.0f;
                        percentLayoutInfo2.leftMarginPercent = 0.48f;
                        View unlockView2 = lockAppView.unlockArea;
                        Preconditions.checkNotNull(unlockView2);
                        unlockView2.setLayoutParams(layoutParams4);
                        return;
                    }
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        LockAppView lockAppView = this.lockScreen;
        int orientation = lockAppView.getResources().getConfiguration().orientation;
        if (lockAppView.lastOrientation != orientation) {
            lockAppView.lastOrientation = orientation;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), lockAppView.lastOrientation);
            if (lockAppView.lastOrientation == Configuration.ORIENTATION_PORTRAIT) {
                RelativeLayout panelLayout3 = lockAppView.lockPanelArea;
                Preconditions.checkNotNull(panelLayout3);
                ViewGroup.LayoutParams layoutParams5 = panelLayout3.getLayoutParams();
                if (layoutParams5 != null) {
                    PercentRelativeLayout.LayoutParams layoutParams6 = (PercentRelativeLayout.LayoutParams) layoutParams5;
                    PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo3 = layoutParams6.getPercentLayoutInfo();
                    Preconditions.checkNotNullMessage(percentLayoutInfo3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    percentLayoutInfo3.widthPercent = 1.0f;
                    percentLayoutInfo3.heightPercent = 0.488f;
                    percentLayoutInfo3.topMarginPercent = 0.0f;
                    RelativeLayout panelLayout4 = lockAppView.lockPanelArea;
                    if (panelLayout4 != null) {
                        panelLayout4.setLayoutParams(layoutParams6);
                    }
                    View unlockView3 = lockAppView.unlockArea;
                    Preconditions.checkNotNull(unlockView3);
                    ViewGroup.LayoutParams layoutParams7 = unlockView3.getLayoutParams();
                    if (layoutParams7 != null) {
                        PercentRelativeLayout.LayoutParams layoutParams8 = (PercentRelativeLayout.LayoutParams) layoutParams7;
                        PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo4 = layoutParams8.getPercentLayoutInfo();
                        Preconditions.checkNotNullMessage(percentLayoutInfo4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        percentLayoutInfo4.widthPercent = 1.0f;
                        percentLayoutInfo4.heightPercent = 0.56f;
                        percentLayoutInfo4.leftMarginPercent = 0.0f;
                        View unlockView4 = lockAppView.unlockArea;
                        if (unlockView4 != null) {
                            unlockView4.setLayoutParams(layoutParams8);
                            return;
                        }
                        return;
                    }
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (lockAppView.lastOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                RelativeLayout panelLayout5 = lockAppView.lockPanelArea;
                Preconditions.checkNotNull(panelLayout5);
                ViewGroup.LayoutParams layoutParams9 = panelLayout5.getLayoutParams();
                if (layoutParams9 != null) {
                    PercentRelativeLayout.LayoutParams layoutParams10 = (PercentRelativeLayout.LayoutParams) layoutParams9;
                    PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo5 = layoutParams10.getPercentLayoutInfo();
                    Preconditions.checkNotNullMessage(percentLayoutInfo5, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (UiUtils.isTablet()) {
                        percentLayoutInfo5.widthPercent = 0.57f;
                        percentLayoutInfo5.heightPercent = 1.0f;
                        percentLayoutInfo5.topMarginPercent = 0.0f;
                    } else {
                        percentLayoutInfo5.widthPercent = 0.52f;
                        percentLayoutInfo5.heightPercent = 0.7774f;
                        percentLayoutInfo5.topMarginPercent = 0.1113f;
                    }
                    RelativeLayout panelLayout6 = lockAppView.lockPanelArea;
                    if (panelLayout6 != null) {
                        panelLayout6.setLayoutParams(layoutParams10);
                    }
                    View unlockView5 = lockAppView.unlockArea;
                    Preconditions.checkNotNull(unlockView5);
                    ViewGroup.LayoutParams layoutParams11 = unlockView5.getLayoutParams();
                    if (layoutParams11 != null) {
                        PercentRelativeLayout.LayoutParams layoutParams12 = (PercentRelativeLayout.LayoutParams) layoutParams11;
                        PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo6 = layoutParams12.getPercentLayoutInfo();
                        Preconditions.checkNotNullMessage(percentLayoutInfo6, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        percentLayoutInfo6.widthPercent = 0.5f;
                        percentLayoutInfo6.heightPercent = 1.0f;
                        percentLayoutInfo6.leftMarginPercent = 0.5f;
                        percentLayoutInfo6.topMarginPercent = 0.06f;
                        View unlockView6 = lockAppView.unlockArea;
                        if (unlockView6 != null) {
                            unlockView6.setLayoutParams(layoutParams12);
                            return;
                        }
                        return;
                    }
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}
