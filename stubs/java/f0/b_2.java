// Stand-in for media3's AdaptiveTrackSelection as the library copy app/sync/ImportLauncher.java uses it.
package f0;

import K.c0_2;

import java.util.List;

import s1.F_2;
import s1.I_2;

public class b_2 extends c_2 {
    /**
     * Empty body that keeps no argument, unlike media3's.
     */
    public b_2(c0_2 group, int[] tracks, g0.c_2 bandwidthMeter, long minDurationForQualityIncreaseMs,
            long maxDurationForQualityDecreaseMs, long minDurationToRetainAfterDiscardMs, I_2 adaptationCheckpoints) {
    }

    /**
     * addCheckpoint (private in the library): adds a checkpoint (total of all bitrates, this group's
     * bitrate) to every builder that is not null.
     */
    public static void v(List checkpointBuilders, long[] checkpointBitrates) {
        long totalBitrate = 0;
        for (long bitrate : checkpointBitrates) {
            totalBitrate += bitrate;
        }
        for (int i = 0; i < checkpointBuilders.size(); i++) {
            F_2 builder = (F_2) checkpointBuilders.get(i);
            if (builder != null) {
                builder.c(new a_2(totalBitrate, checkpointBitrates[i]));
            }
        }
    }
}
