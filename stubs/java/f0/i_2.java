// Stand-in for media3's DefaultTrackSelector.Parameters.Builder (its constructor from parameters is
// private: params.buildUpon()) under the name that the shrunk code uses: h = setTrackTypeDisabled,
// a = build.
package f0;

import androidx.media3.common.TrackSelectionParameters;

public final class i_2 {
    private final TrackSelectionParameters.Builder builder;

    public i_2(TrackSelectionParameters parameters) {
        this.builder = parameters.buildUpon();
    }

    public i_2 h(int trackType, boolean disabled) {
        builder.setTrackTypeDisabled(trackType, disabled);
        return this;
    }

    public TrackSelectionParameters a() {
        return builder.build();
    }
}
