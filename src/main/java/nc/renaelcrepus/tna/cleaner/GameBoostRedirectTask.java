/*
 * A TimerTask that reads ShortcutState's status for the given GameBoostActivity and, only for
 * status 0 or 1, starts GameBoostActivity again from that activity.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Intent;

import com.oh.app.modules.gameboost.GameBoostActivity;

import java.util.TimerTask;

public final class GameBoostRedirectTask extends TimerTask {
    public final GameBoostActivity activity;

    public GameBoostRedirectTask(GameBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int status = ShortcutState.INSTANCE.getStatus(this.activity);
        if (status == 0 || status == 1) {
            Intent intent = new Intent(this.activity, GameBoostActivity.class);
            // CLEAR_TOP together with SINGLE_TOP reuses an instance already in the task and
            // removes the activities above it, instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.activity.startActivity(intent);
        }
    }
}
