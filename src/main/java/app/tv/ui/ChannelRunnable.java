package app.tv.ui;

import com.velsafen.player.data.Db;
import com.velsafen.player.ui.MainActivity;
import com.velsafen.player.ui.PlayerActivity;

/**
 * Run on its own thread. Mode 0: plays the last live channel at start (Settings' auto-play), if the
 * channel is still in the library.
 */
public final class ChannelRunnable implements Runnable {
    public final MainActivity activity;
    public final int channelId;
    public final int mode;

    public ChannelRunnable(MainActivity activity, int channelId, int mode) {
        this.activity = activity;
        this.channelId = channelId;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // The lookup runs on this thread. A channel that is no longer in the library is not
        // played, and nothing is shown.
        if (Db.Companion.get(activity).channelById(channelId) == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // The activity may have closed while the lookup ran, so the player is only started
            // from a live activity.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.startActivity(PlayerActivity.liveIntent(activity, channelId));
            }
        });
    }
}
