package playback;

/**
 * State of the live stall watchdog that PlayerTicker runs every 2 s: when the position last moved
 * forward, since when playback has been steady, and the recovery under way after a stall or an
 * error. All times are SystemClock.elapsedRealtime() millis; 0 means unset.
 */
public final class StallWatchdog {
    public long lastProgressAt;
    public long lastPosition;
    public long stableSince;
    public long recoveryStartedAt;
    public int recoveryAttempts;
    /** Set once a stall is reported, so one stall is reported once. */
    public boolean stallHandled;
    /** Reports a stall after 20 s instead of 25 s; set after repeated recoveries. */
    public boolean aggressive;

    /** Starts watching a fresh playback: no progress seen yet and no recovery. */
    public final void reset(long now) {
        // Counting from now gives a fresh playback the full stall timeout before any report.
        lastProgressAt = now;
        lastPosition = 0L;
        stableSince = 0L;
        recoveryStartedAt = 0L;
        recoveryAttempts = 0;
        stallHandled = false;
        aggressive = false;
    }

    /** Starts watching again after a reconnect, keeping the recovery under way. */
    public final void restart(long now) {
        // recoveryStartedAt, recoveryAttempts and aggressive are kept, so repeated reconnects keep
        // counting towards aggressive mode.
        lastProgressAt = now;
        lastPosition = 0L;
        stableSince = 0L;
        stallHandled = false;
    }
}
