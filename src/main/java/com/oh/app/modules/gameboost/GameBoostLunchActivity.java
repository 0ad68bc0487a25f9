/*
 * Plays a boost animation, clears background processes while it runs, then opens the app whose
 * package name arrives in the starting intent. The Lottie listener ties the steps to the
 * animation: its start runs process cleaning on BackgroundExecutor and its end launches the app.
 * resumeCount and onStop then decide when the screen finishes.
 */
package com.oh.app.modules.gameboost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;

import nc.renaelcrepus.tna.cleaner.BackgroundExecutor;
import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.ItemGroup;
import nc.renaelcrepus.tna.cleaner.ProcessCleaner;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class GameBoostLunchActivity extends BaseDialogActivity {
    /**
     * Counts onResume calls; the first comes right after onCreate, so a count of 2 means the user
     * has come back to this screen.
     */
    public int resumeCount;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_game_boost_lunch);
        StatusBarHelper from = StatusBarHelper.Companion.from(this);
        from.makeStatusBarTransparent();
        from.addDimOverlay();
        ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        LottieAnimationView lottieAnimationView = (LottieAnimationView) findViewById(R.id.boost_animation_view);
        lottieAnimationView.setAnimation(StringDecoder.decode(new byte[0], new byte[0]));
        lottieAnimationView.setImageAssetsFolder(StringDecoder.decode(new byte[0], new byte[0]));
        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                BackgroundExecutor.executor.execute(() -> {
                    // Runs off the main thread; each group from listCleanableApps has all its
                    // processes finished while the animation plays, and the animation does not
                    // wait for it.
                    for (ItemGroup group : ProcessCleaner.listCleanableApps()) {
                        ProcessCleaner.finishAllProcess(group);
                    }
                });
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                Intent launchIntent = GameBoostLunchActivity.this.getPackageManager().getLaunchIntentForPackage(GameBoostLunchActivity.this.getIntent().getStringExtra(StringDecoder.decode(new byte[0], new byte[0])));
                // Nothing is launched when the screen is already finishing, or when the package
                // has no launch entry and getLaunchIntentForPackage returns null.
                if (!GameBoostLunchActivity.this.isFinishing() && launchIntent != null) {
                    GameBoostLunchActivity.this.startActivity(launchIntent);
                }
            }
        });
        lottieAnimationView.playAnimation();
        // Reported right after playback is requested, whether or not an app is later launched.
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[0], new byte[0]));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (StringUtils2.getItemId(new byte[0], new byte[0], menuItem) == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back here after the game was launched closes the screen
        int i = this.resumeCount + 1;
        this.resumeCount = i;
        if (i >= 2) {
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Being stopped while not finishing, for example when covered by the launched app, shows a
        // long toast and ends the screen, so it is gone when the user leaves that app.
        if (!isFinishing()) {
            Toast.makeText(getApplication(), getString(R.string.game_boost_lunch_toast), 1).show();
            finish();
        }
    }
}
