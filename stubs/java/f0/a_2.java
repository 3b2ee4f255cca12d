// Stand-in for media3's AdaptiveTrackSelection.AdaptationCheckpoint as the library copy app/sync/ImportLauncher.java uses it.
package f0;

import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;

public class a_2 {
    private final AdaptiveTrackSelection.AdaptationCheckpoint checkpoint;

    public a_2(long totalBandwidth, long allocatedBandwidth) {
        checkpoint = new AdaptiveTrackSelection.AdaptationCheckpoint(totalBandwidth, allocatedBandwidth);
    }
}
