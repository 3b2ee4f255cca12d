package support;

import java.util.Locale;

/**
 * Playback times for the player's timeline: "m:ss", or "h:mm:ss" from an hour up.
 */
public final class TimeFormat {
    private TimeFormat() {
    }

    public static String format(long ms) {
        // Rounds down to whole seconds, and negative input shows as 0:00. For example, 3725000 ms
        // gives 1:02:05 and 65000 ms gives 1:05.
        long totalSeconds = Math.max(0L, ms / 1000L);
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        return hours > 0L
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
