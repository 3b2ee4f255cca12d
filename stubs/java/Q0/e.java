// Stand-in for media3's LoadErrorHandlingPolicy.FallbackSelection as the library copy app/sync/ImportLauncher.java uses it.
package Q0;

import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

public class e {
    private final LoadErrorHandlingPolicy.FallbackSelection selection;

    public e(int type, long exclusionDurationMs) {
        selection = new LoadErrorHandlingPolicy.FallbackSelection(type, exclusionDurationMs);
    }
}
