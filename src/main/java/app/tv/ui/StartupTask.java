package app.tv.ui;

import com.velsafen.player.data.Prefs;
import com.velsafen.player.sync.ImportService;
import com.velsafen.player.ui.MainActivity;

/**
 * Run on its own thread when the main screen opens. Mode 0: the library sync check. A library that
 * never finished syncing resumes its sync; one older than a day syncs again.
 */
public final class StartupTask implements Runnable {
    private static final long DAY_SECONDS = 24 * 60 * 60;

    public final MainActivity activity;
    public final int mode;

    public StartupTask(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        Prefs prefs = Prefs.INSTANCE;
        if (prefs.getCredentials() == null) {
            return;
        }
        long last = prefs.getLastImportEpoch();
        long now = System.currentTimeMillis() / 1000;
        if (last <= 0) {
            ImportService.Companion.start(activity, true, true, false);
        } else if (now - last > DAY_SECONDS) {
            ImportService.Companion.start(activity, true, false, false);
        }
    }
}
