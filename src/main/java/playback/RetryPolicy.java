package playback;

/**
 * Reconnect bookkeeping of a live stream: how many reconnects were made, when the current attempt
 * started, when playback became steady, and whether the MPEG-TS fallback was tried. All times are
 * SystemClock.elapsedRealtime() millis; 0 means unset.
 */
public final class RetryPolicy {
    public int attempts;
    public long lastAttemptMillis;
    public long stableSinceMillis;
    public long startMillis;
    /** When the current failure began, -1 while connected. */
    public long errorSinceMillis = -1L;
    public long tsStartMillis;
    public boolean connected;
    public boolean tsTried;

    /**
     * Starts an attempt at now. A fresh start (a new channel or programme) clears the count and the
     * TS fallback; any other start counts as one more reconnect.
     */
    public final void reset(long now, boolean fresh) {
        if (fresh) {
            attempts = 0;
            tsTried = false;
            tsStartMillis = 0L;
            errorSinceMillis = -1L;
        } else {
            // Only the first reconnect of an outage sets errorSinceMillis, so it measures the
            // whole outage across attempts.
            attempts++;
            if (errorSinceMillis < 0L) {
                errorSinceMillis = now;
            }
        }
        lastAttemptMillis = now;
        // Each attempt has to connect and become steady again before these count.
        stableSinceMillis = 0L;
        startMillis = 0L;
        connected = false;
    }
}
