/*
 * Adjusts the lock screen's two regions, lockPanelArea and unlockArea, whenever the LockAppView
 * lays out, by rewriting their percent-based layout params to suit the current orientation. A
 * negative lastOrientation marks the first layout: the orientation is stored in both
 * initialOrientation and lastOrientation, and only a landscape start rewrites the params. Later
 * layouts act only when the configuration orientation differs from lastOrientation, applying a
 * portrait set or a landscape set that varies for tablets. Both views need percent layout params:
 * null params raise NullPointerException and any other params type fails the cast.
 */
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
            // Because lastOrientation is seeded with the same value, a second layout in this
            // orientation finds no change and leaves the params alone.
            lockAppView.initialOrientation = lockAppView.getResources().getConfiguration().orientation;
            lockAppView.lastOrientation = lockAppView.initialOrientation;
            // A portrait first layout keeps whatever params the views already have.
            if (lockAppView.lastOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                RelativeLayout panelLayout = lockAppView.lockPanelArea;
                Preconditions.checkNotNull(panelLayout);
                ViewGroup.LayoutParams panelParams = panelLayout.getLayoutParams();
                if (panelParams != null) {
                    // The cast requires percent layout params; getPercentLayoutInfo then gives the
                    // info object that is edited in place.
                    PercentRelativeLayout.LayoutParams panelPercentParams = (PercentRelativeLayout.LayoutParams) panelParams;
                    PercentLayoutHelper.PercentLayoutInfo panelInfo = panelPercentParams.getPercentLayoutInfo();
                    Preconditions.checkNotNullMessage(panelInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Top margin and height are chosen so the panel sits vertically centred:
                    // 0.1113 + 0.7774 + 0.1113 = 1.0 of the parent height, at half its width.
                    panelInfo.widthPercent = 0.5f;
                    panelInfo.heightPercent = 0.7774f;
                    panelInfo.topMarginPercent = 0.1113f;
                    Preconditions.checkNotNull(lockAppView.lockPanelArea);
                    // Editing the info alone does not relayout; setLayoutParams hands the params
                    // back to the view, which requests a new layout.
                    lockAppView.lockPanelArea.setLayoutParams(panelPercentParams);
                    View unlockView = lockAppView.unlockArea;
                    Preconditions.checkNotNull(unlockView);
                    ViewGroup.LayoutParams unlockParams = unlockView.getLayoutParams();
                    if (unlockParams != null) {
                        PercentRelativeLayout.LayoutParams unlockPercentParams = (PercentRelativeLayout.LayoutParams) unlockParams;
                        PercentLayoutHelper.PercentLayoutInfo unlockInfo = unlockPercentParams.getPercentLayoutInfo();
                        Preconditions.checkNotNullMessage(unlockInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        unlockInfo.widthPercent = 0.5f;
                        unlockInfo.heightPercent = 1.0f;
                        // With width 0.5 and left margin 0.48, the unlock area spans 48% to 98% of
                        // the parent width.
                        unlockInfo.leftMarginPercent = 0.48f;
                        Preconditions.checkNotNull(lockAppView.unlockArea);
                        lockAppView.unlockArea.setLayoutParams(unlockPercentParams);
                        return;
                    }
                    // Reached when unlockArea has no layout params.
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                // Reached when lockPanelArea has no layout params.
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        LockAppView lockAppView = this.lockScreen;
        int orientation = lockAppView.getResources().getConfiguration().orientation;
        // Assigned before the params are edited, so even if an exception follows, the new
        // orientation is recorded and the next layout will not redo this work.
        if (lockAppView.lastOrientation != orientation) {
            lockAppView.lastOrientation = orientation;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), lockAppView.lastOrientation);
            // Portrait gives both regions full width, with the panel at 48.8% and the unlock area
            // at 56% of the height. It also zeroes the panel's top margin and the unlock area's
            // left margin that the landscape branches set.
            if (lockAppView.lastOrientation == Configuration.ORIENTATION_PORTRAIT) {
                RelativeLayout panelLayout = lockAppView.lockPanelArea;
                Preconditions.checkNotNull(panelLayout);
                ViewGroup.LayoutParams panelParams = panelLayout.getLayoutParams();
                if (panelParams != null) {
                    PercentRelativeLayout.LayoutParams panelPercentParams = (PercentRelativeLayout.LayoutParams) panelParams;
                    PercentLayoutHelper.PercentLayoutInfo panelInfo = panelPercentParams.getPercentLayoutInfo();
                    Preconditions.checkNotNullMessage(panelInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    panelInfo.widthPercent = 1.0f;
                    panelInfo.heightPercent = 0.488f;
                    panelInfo.topMarginPercent = 0.0f;
                    if (lockAppView.lockPanelArea != null) {
                        lockAppView.lockPanelArea.setLayoutParams(panelPercentParams);
                    }
                    View unlockView = lockAppView.unlockArea;
                    Preconditions.checkNotNull(unlockView);
                    ViewGroup.LayoutParams unlockParams = unlockView.getLayoutParams();
                    if (unlockParams != null) {
                        PercentRelativeLayout.LayoutParams unlockPercentParams = (PercentRelativeLayout.LayoutParams) unlockParams;
                        PercentLayoutHelper.PercentLayoutInfo unlockInfo = unlockPercentParams.getPercentLayoutInfo();
                        Preconditions.checkNotNullMessage(unlockInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        unlockInfo.widthPercent = 1.0f;
                        unlockInfo.heightPercent = 0.56f;
                        unlockInfo.leftMarginPercent = 0.0f;
                        if (lockAppView.unlockArea != null) {
                            lockAppView.unlockArea.setLayoutParams(unlockPercentParams);
                            return;
                        }
                        return;
                    }
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (lockAppView.lastOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                RelativeLayout panelLayout = lockAppView.lockPanelArea;
                Preconditions.checkNotNull(panelLayout);
                ViewGroup.LayoutParams panelParams = panelLayout.getLayoutParams();
                if (panelParams != null) {
                    PercentRelativeLayout.LayoutParams panelPercentParams = (PercentRelativeLayout.LayoutParams) panelParams;
                    PercentLayoutHelper.PercentLayoutInfo panelInfo = panelPercentParams.getPercentLayoutInfo();
                    Preconditions.checkNotNullMessage(panelInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // UiUtils.isTablet picks the landscape panel size: tablets get 57% width at
                    // full height with no top margin.
                    if (UiUtils.isTablet()) {
                        panelInfo.widthPercent = 0.57f;
                        panelInfo.heightPercent = 1.0f;
                        panelInfo.topMarginPercent = 0.0f;
                    } else {
                        // These match the first-layout landscape values except width, which is 0.5
                        // there. That branch also skips the tablet check, so a tablet that starts
                        // in landscape gets phone-like sizing until it rotates.
                        panelInfo.widthPercent = 0.52f;
                        panelInfo.heightPercent = 0.7774f;
                        panelInfo.topMarginPercent = 0.1113f;
                    }
                    if (lockAppView.lockPanelArea != null) {
                        lockAppView.lockPanelArea.setLayoutParams(panelPercentParams);
                    }
                    View unlockView = lockAppView.unlockArea;
                    Preconditions.checkNotNull(unlockView);
                    ViewGroup.LayoutParams unlockParams = unlockView.getLayoutParams();
                    if (unlockParams != null) {
                        PercentRelativeLayout.LayoutParams unlockPercentParams = (PercentRelativeLayout.LayoutParams) unlockParams;
                        PercentLayoutHelper.PercentLayoutInfo unlockInfo = unlockPercentParams.getPercentLayoutInfo();
                        Preconditions.checkNotNullMessage(unlockInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The unlock area covers the right half, from 50% to 100% of the width,
                        // and is pushed down by 6% of the parent height.
                        unlockInfo.widthPercent = 0.5f;
                        unlockInfo.heightPercent = 1.0f;
                        unlockInfo.leftMarginPercent = 0.5f;
                        unlockInfo.topMarginPercent = 0.06f;
                        if (lockAppView.unlockArea != null) {
                            lockAppView.unlockArea.setLayoutParams(unlockPercentParams);
                            return;
                        }
                        return;
                    }
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            // Same orientation as before: the params stay as they are.
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}
