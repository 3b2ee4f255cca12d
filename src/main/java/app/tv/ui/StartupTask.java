package app.tv.ui;

import com.velsafen.player.data.Prefs;
import com.velsafen.player.sync.ImportService;
import com.velsafen.player.ui.MainActivity;

/**
 * Run on its own thread when the main screen opens. Mode 0: the library sync check. A library that
 * never finished syncing resumes its sync (a sync that is still running is left alone).
 */
public final class StartupTask implements Runnable {
    public final MainActivity activity;
    public final int mode;

    public StartupTask(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        Prefs prefs = Prefs.INSTANCE;
        // Without saved credentials there is nothing to sync, so the check stops.
        if (prefs.getCredentials() == null) {
            return;
        }
        // An epoch of 0 or less means no import ever finished. A later value leaves the library as
        // it is.
        if (prefs.getLastImportEpoch() <= 0) {
            ImportService.Companion.start(activity, true, true, false);
        }
    }
}
