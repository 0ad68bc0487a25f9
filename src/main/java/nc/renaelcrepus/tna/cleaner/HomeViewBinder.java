/*
 * Looks up the home screen's main view, module board and gradient background under a parent view,
 * then wires three callbacks into the main view. State changes fade the background color. The
 * clean and detail actions each report an analytics event and set FeatureFlags.autoJunkClean. Each
 * then opens a done page if a clean ran recently, or otherwise starts a junk-clean activity. All
 * wiring happens in the constructor, so the three children must already exist under the parent.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.oh.app.R;
import com.oh.app.main.home.ant.board.ModulesView;
import com.oh.app.main.home.ant.center.HomeMainView;
import com.oh.app.main.home.ant.view.GradientView;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.junkclean.JunkCleanAutoCleanActivity;
import com.oh.app.modules.junkclean.JunkCleanAutoRemoveActivity;

import kotlin.jvm.internal.Lambda;

public final class HomeViewBinder {
    public final Activity activity;
    public final HomeMainView homeMainView;
    public final ModulesView modulesView;
    public final GradientView gradientView;


    public HomeViewBinder(Activity activity, View parent) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(parent, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.activity = activity;
        // The check stops a missing id before the cast; a child of another view type throws
        // ClassCastException instead.
        View homeChild = parent.findViewById(R.id.home_clean_view);
        Preconditions.checkExpressionValueIsNotNull(homeChild, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.homeMainView = (HomeMainView) homeChild;

        View modulesChild = parent.findViewById(R.id.modules_view);
        Preconditions.checkExpressionValueIsNotNull(modulesChild, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.modulesView = (ModulesView) modulesChild;

        View gradientChild = parent.findViewById(R.id.gradient_view);
        Preconditions.checkExpressionValueIsNotNull(gradientChild, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.gradientView = (GradientView) gradientChild;

        Handler handler = new Handler();

        this.modulesView.setActivity(this.activity);

        Transformer2<Integer, UnitValue> onStateChanged = new HomeViewBinder.BgColorUpdater();

        this.homeMainView.setStateChanged(onStateChanged);
        Transformer2<Integer, UnitValue> cleanAction = new HomeViewBinder.CleanAction();

        this.homeMainView.setCleanAction(cleanAction);
        ValueProvider<UnitValue> detailAction = new HomeViewBinder.DetailAction();

        this.homeMainView.setDetailAction(detailAction);
    }

    // Fades the gradient background to the scan color (states 0 and 1) or the clean color.
    private final class BgColorUpdater extends Lambda implements Transformer2<Integer, UnitValue> {
        BgColorUpdater() {
            super(1);
        }

        @Override
        public UnitValue transform(Integer state) {
            // Unboxing a null state throws NullPointerException.
            int stateValue = state.intValue();
            GradientView view = HomeViewBinder.this.gradientView;
            // Example: state 0 or 1 picks the scan color; 2, or any other value including
            // negatives, picks the clean color.
            int colorRes = stateValue != 0 && stateValue != 1 ? R.color.session_clean_bg_color : R.color.session_scan_bg_color;
            int color = PermissionChecker3.getColor(view.getContext(), colorRes);
            // Each call starts a new 160 ms linear animation from 0 to 1, and nothing cancels an
            // earlier one, so quick state changes run overlapping animators. On each frame,
            // updateColor receives the target color and the animator.
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.setDuration(160L);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> GradientView.updateColor(view, color, animation));
            animator.start();
            return UnitValue.INSTANCE;
        }
    }

    private final class CleanAction extends Lambda implements Transformer2<Integer, UnitValue> {
        CleanAction() {
            super(1);
        }

        @Override
        public UnitValue transform(Integer state) {
            Analytics.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // CleanAction sets this true and DetailAction sets it false, each before navigating.
            FeatureFlags.autoJunkClean = true;
            Activity activity = HomeViewBinder.this.activity;
            Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // After a recent clean, a done page with the toolbar title and the already-cleaned
            // message opens instead of a clean screen.
            if (FeatureFlags.INSTANCE.isCleanedRecently()) {
                DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
                String title = activity.getString(R.string.junk_clean_main_toolbar_title);
                // The returned string is handed to applyContent for the same DoneParam.
                String content = ParamHelpers.applyTitle(new byte[]{}, new byte[]{}, title, param, title, activity,
                        R.string.junk_clean_result_has_clean_junk);
                ParamHelpers.applyContent(new byte[]{}, new byte[]{}, content, param, content);
                DonePageUtils.INSTANCE.startDonePage(activity, param,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                Intent intent;
                // A finished scan goes straight to the removal screen; otherwise the auto-clean
                // screen opens.
                if (JunkCleanMode.INSTANCE.isScanFinished()) {
                    intent = new Intent(activity, JunkCleanAutoRemoveActivity.class);
                } else {
                    intent = new Intent(activity, JunkCleanAutoCleanActivity.class);
                }
                // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                // Zero for both animation ids turns off the transition for this launch.
                activity.overridePendingTransition(0, 0);
            }
            return UnitValue.INSTANCE;
        }
    }

    private final class DetailAction extends Lambda implements ValueProvider<UnitValue> {
        DetailAction() {
            super(0);
        }

        @Override
        public UnitValue get2() {
            // Unlike CleanAction, this never checks the scan state: without a recent clean it
            // always opens the removal screen.
            Analytics.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            FeatureFlags.autoJunkClean = false;
            Activity activity = HomeViewBinder.this.activity;
            Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (FeatureFlags.INSTANCE.isCleanedRecently()) {
                DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
                String title = activity.getString(R.string.junk_clean_main_toolbar_title);
                String content = ParamHelpers.applyTitle(new byte[]{}, new byte[]{}, title, param, title, activity,
                        R.string.junk_clean_result_has_clean_junk);
                ParamHelpers.applyContent(new byte[]{}, new byte[]{}, content, param, content);
                DonePageUtils.INSTANCE.startDonePage(activity, param,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                Intent intent = new Intent(activity, JunkCleanAutoRemoveActivity.class);
                // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
            }
            return UnitValue.INSTANCE;
        }
    }
}
