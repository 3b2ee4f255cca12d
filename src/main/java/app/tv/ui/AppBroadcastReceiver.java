package app.tv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velsafen.player.ui.MainActivity;

/**
 * Receives the library sync's progress broadcasts (ImportService) for the main screen (mode 0):
 * steps and failures show in the import banner, the end hides it, and the shown section is
 * refreshed when the library is ready or done.
 */
public final class AppBroadcastReceiver extends BroadcastReceiver {
    public final int mode;
    public final MainActivity activity;

    public AppBroadcastReceiver(int mode, MainActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean ready = intent.getBooleanExtra("ready", false);
        boolean done = intent.getBooleanExtra("done", false);
        // The checks run in this order: a stage update wins over a failure, and a failure wins
        // over done. Only one banner change happens per broadcast.
        if (intent.getBooleanExtra("stage", false)) {
            String label = intent.getStringExtra("label");
            activity.showImportBanner(label != null ? label : "", intent.getFloatExtra("fraction", 0f));
        } else if (intent.getBooleanExtra("failed", false)) {
            String reason = intent.getStringExtra("reason");
            activity.showImportBanner("Sync failed: " + (reason != null ? reason : ""), -1f);
        } else if (done) {
            activity.hideImportBanner();
        }
        // This runs separately from the banner branch, so a broadcast that is both failed and done
        // still refreshes.
        if (ready || done) {
            activity.refreshContent();
        }
    }
}
