/*
 * Dialog-style screen that shows a looping Lottie animation and a description for one permission
 * item passed in the intent. onCreate reads the item and replaces a placeholder in its title and
 * subtitle with the app label. It then chooses the animation view's aspect ratio from the
 * animation name, loads the animation asset, and optionally feeds text layers and plays the
 * animation in reverse. The views found in onCreate are kept in fields that the touch handler, the
 * composition callback and onDestroy use later. Touching the full-screen touch view closes the
 * activity.
 */
package com.oh.app.permission;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.RenderMode;
import com.airbnb.lottie.TextDelegate;
import com.oh.app.common.R;

import java.io.Serializable;
import java.util.LinkedHashMap;

import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.DefaultTypefaceFactory;
import nc.renaelcrepus.tna.cleaner.PermissionGuideTouchListener;
import nc.renaelcrepus.tna.cleaner.PermissionManager;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils;

public final class PermissionGuideActivity extends BaseDialogActivity {
    public View touchView;
    /**
     * Intent extra key holding a serializable PermissionManager.PermissionItem. onCreate throws a
     * NullPointerException when the extra is absent.
     */
    public static final String EXTRA_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public LottieAnimationView lottieView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_permission_guide);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older releases get only the
        // stable full-screen layout flags.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Together with LAYOUT_FULLSCREEN, a transparent status bar lets the content draw behind
        // it.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        View findViewById = findViewById(R.id.touch_view);
        Preconditions.checkExpressionValueIsNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.touchView = findViewById;
        View findViewById2 = findViewById(R.id.lottie_view);
        Preconditions.checkExpressionValueIsNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.lottieView = (LottieAnimationView) findViewById2;
        // The app label fills placeholders in the title, the subtitle and one animation text
        // layer.
        String appLabel = getPackageManager().getApplicationLabel(getApplicationInfo()).toString();
        Serializable serializableExtra = getIntent().getSerializableExtra(EXTRA_KEY);
        if (serializableExtra == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        PermissionManager.PermissionItem permissionItem = (PermissionManager.PermissionItem) serializableExtra;
        String title = permissionItem.getTitle();
        // A null title stays null. Otherwise the item is updated with the replaced text, and the
        // text view below reads it back from the item.
        permissionItem.setTitle(title != null ? StringUtils.replace(title, StringDecoder.decode(new byte[]{}, new byte[]{}), appLabel, false, 4) : null);
        TextView textView = (TextView) findViewById(R.id.tv_desc);
        textView.setText(permissionItem.getTitle());
        String animationName = permissionItem.getAnimationName();
        // The animation name is required because it chooses the layout ratio and forms the asset
        // path further down.
        Preconditions.requireNonNull(animationName);
        ConstraintLayout.LayoutParams layoutParams;
        // The name's prefix selects one of two dimension ratios for the animation view, and
        // animationName is reused to hold the chosen ratio string. Both branches cast the layout
        // params to ConstraintLayout.LayoutParams, so the view must sit directly in a
        // ConstraintLayout.
        if (StringUtils.startsWith(animationName, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
            ImageView imageView = this.lottieView;
            if (imageView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            ViewGroup.LayoutParams layoutParams2 = imageView.getLayoutParams();
            if (layoutParams2 == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            layoutParams = (ConstraintLayout.LayoutParams) layoutParams2;
            animationName = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            ImageView imageView2 = this.lottieView;
            if (imageView2 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            ViewGroup.LayoutParams layoutParams2 = imageView2.getLayoutParams();
            if (layoutParams2 == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            layoutParams = (ConstraintLayout.LayoutParams) layoutParams2;
            animationName = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // ConstraintLayout applies this ratio on the next layout pass.
        layoutParams.dimensionRatio = animationName;
        LottieAnimationView imageView3 = this.lottieView;
        if (imageView3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The images folder is set before setAnimation so image assets referenced by the
        // composition are looked up there.
        imageView3.setImageAssetsFolder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        imageView3 = this.lottieView;
        if (imageView3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Reads the name from the item again because the local variable now holds the ratio
        // string.
        imageView3.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}) + permissionItem.getAnimationName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        imageView3 = this.lottieView;
        if (imageView3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Switches the view to software rendering once the composition has loaded, through
        // applySoftwareRenderMode.
        imageView3.addLottieOnCompositionLoadedListener(composition -> applySoftwareRenderMode(this, composition));
        imageView3 = this.lottieView;
        if (imageView3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        imageView3.loop(true);
        imageView3 = this.lottieView;
        if (imageView3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Supplies typefaces for text layers in the animation.
        imageView3.setFontAssetDelegate(new DefaultTypefaceFactory());
        // Only when a subtitle exists is a TextDelegate attached. It swaps the text of two layers,
        // one for the replaced subtitle and one for the app label.
        if (permissionItem.getSubtitle() != null) {
            String subtitle = permissionItem.getSubtitle();
            permissionItem.setSubtitle(subtitle != null ? StringUtils.replace(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}), appLabel, false, 4) : null);
            imageView3 = this.lottieView;
            if (imageView3 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            TextDelegate textDelegateImpl = new TextDelegate(imageView3);
            imageView3 = this.lottieView;
            if (imageView3 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            imageView3.setTextDelegate(textDelegateImpl);
            textDelegateImpl.setText(StringDecoder.decode(new byte[]{}, new byte[]{}), permissionItem.getSubtitle());
            textDelegateImpl.setText(StringDecoder.decode(new byte[]{}, new byte[]{}), appLabel);
        }
        // When the item's direction equals a fixed value, a speed of -1 plays the animation
        // backwards at normal rate, repeating in reverse because looping is on.
        if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permissionItem.getDirection())) {
            imageView3 = this.lottieView;
            if (imageView3 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            imageView3.setSpeed(-1.0f);
        }
        imageView3 = this.lottieView;
        if (imageView3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        imageView3.playAnimation();
        View view = this.touchView;
        if (view == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The listener receives this activity so that a touch can close it.
        view.setOnTouchListener(new PermissionGuideTouchListener(this));
    }

    public PermissionGuideActivity() {
        new LinkedHashMap<>();
    }

    /**
     * Static target of the composition-loaded callback. It needs lottieView to be set already,
     * which onCreate does before adding the callback.
     */
    public static final void applySoftwareRenderMode(PermissionGuideActivity activity, LottieComposition composition) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LottieAnimationView view = activity.lottieView;
        if (view == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        view.setRenderMode(RenderMode.SOFTWARE);
    }

    // Any touch closes the guide without a transition animation.
    public static final boolean handleTouch(PermissionGuideActivity activity, View view, MotionEvent event) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View touchView = activity.touchView;
        if (touchView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // performClick runs the touch view's click handling before the activity finishes.
        touchView.performClick();
        activity.finish();
        activity.overridePendingTransition(0, 0);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LottieAnimationView imageView = this.lottieView;
        if (imageView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The animation loops without end, so it is cancelled here when the activity is destroyed.
        imageView.cancelAnimation();
    }
}
