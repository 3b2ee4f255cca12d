// Stand-in for media3's TrackSelectionOverride under the name that the shrunk code uses.
package tracks;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;

import java.util.List;

public final class TrackOverride {
    public final TrackSelectionOverride override;

    public TrackOverride(TrackGroup group, int trackIndex) {
        this.override = new TrackSelectionOverride(group, trackIndex);
    }

    public TrackOverride(TrackGroup group, List<Integer> trackIndices) {
        this.override = new TrackSelectionOverride(group, trackIndices);
    }
}
