package resume;

import android.content.Context;

import app.stream.PlaybackRequest;
import app.util.PlaybackUtils;

/**
 * The progress store (app.util.PlaybackUtils) under the names the episode list uses.
 */
public final class ResumeStore {
    private ResumeStore() {
    }

    public static long resumePosition(Context ctx, PlaybackRequest r) {
        return PlaybackUtils.loadResumeSeconds(ctx, r);
    }

    public static long lastWatched(Context ctx, PlaybackRequest r) {
        return PlaybackUtils.lastWatched(ctx, r);
    }

    public static boolean isWatched(Context ctx, PlaybackRequest r) {
        return PlaybackUtils.isWatched(ctx, r);
    }
}
