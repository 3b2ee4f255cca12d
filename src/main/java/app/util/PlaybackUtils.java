package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.stream.PlaybackRequest;

/**
 * Remembers how far each title or episode was played. Preferences "onyx_stream_resume" hold one
 * entry per request under "<TYPE>_<mediaId>_<season>_<episode>" with the value
 * "<positionSeconds>|<durationSeconds>|<savedAtMillis>"; DiscoverFragment reads the same entries
 * for its "Continue watching" row.
 */
public final class PlaybackUtils {
    private PlaybackUtils() {
    }

    private static SharedPreferences prefs(Context ctx) {
        // The application context is used, so every screen reads the same entries.
        return ctx.getApplicationContext().getSharedPreferences("onyx_stream_resume", Context.MODE_PRIVATE);
    }

    private static String key(PlaybackRequest r) {
        // Each season and episode gets its own entry.
        return r.type.name() + "_" + r.mediaId + "_" + r.season + "_" + r.episode;
    }

    /** The saved entry as {position, duration, savedAt}, or null when there is none. */
    private static long[] entry(Context ctx, PlaybackRequest r) {
        String value = prefs(ctx).getString(key(r), null);
        if (value == null) {
            return null;
        }
        String[] parts = value.split("\\|");
        // Fewer than three fields counts as no entry. Extra fields are ignored.
        if (parts.length < 3) {
            return null;
        }
        try {
            return new long[]{Long.parseLong(parts[0]), Long.parseLong(parts[1]), Long.parseLong(parts[2])};
        } catch (NumberFormatException e) {
            // A field that is not a number also counts as no entry.
            return null;
        }
    }

    public static void saveProgress(Context ctx, PlaybackRequest r, long positionSeconds, long durationSeconds) {
        prefs(ctx).edit()
                .putString(key(r), positionSeconds + "|" + durationSeconds + "|" + System.currentTimeMillis())
                .apply();
    }

    /**
     * Played to the end: the position has reached 90% of the duration. The player saves (1, 1)
     * when it moves on to the next episode, which counts as watched.
     */
    public static boolean isWatched(Context ctx, PlaybackRequest r) {
        long[] e = entry(ctx, r);
        // Example: a duration of 3600 needs a position of at least 3240 (3240*10 = 3600*9).
        // Integer maths avoids rounding. A duration of 0 or less never counts as watched.
        return e != null && e[1] > 0 && e[0] * 10 >= e[1] * 9;
    }

    /** Seconds to resume from; 0 when nothing is saved or the title was watched to the end. */
    public static long loadResumeSeconds(Context ctx, PlaybackRequest r) {
        long[] e = entry(ctx, r);
        // isWatched reads and parses the entry a second time.
        if (e == null || isWatched(ctx, r)) {
            return 0L;
        }
        // A negative saved position resumes from 0.
        return Math.max(0L, e[0]);
    }

    /** When the entry was last saved (epoch milliseconds), or 0. */
    public static long lastWatched(Context ctx, PlaybackRequest r) {
        long[] e = entry(ctx, r);
        return e == null ? 0L : e[2];
    }
}
