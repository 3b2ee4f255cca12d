// Stand-in for media3's TrackSelectionParameters.Builder (built from parameters, whose constructor
// is protected: params.buildUpon()) under the name that the shrunk code uses.
package selection;

import androidx.media3.common.TrackSelectionParameters;

public final class TrackSelectionParametersBuilder {
    private final TrackSelectionParameters.Builder builder;

    public TrackSelectionParametersBuilder(TrackSelectionParameters parameters) {
        this.builder = parameters.buildUpon();
    }

    public TrackSelectionParametersBuilder addOverride(tracks.TrackOverride override) {
        builder.addOverride(override.override);
        return this;
    }

    /** setTrackTypeDisabled(trackType, disabled) */
    public TrackSelectionParametersBuilder setRendererDisabled(int trackType, boolean disabled) {
        builder.setTrackTypeDisabled(trackType, disabled);
        return this;
    }

    public TrackSelectionParameters build() {
        return builder.build();
    }
}
