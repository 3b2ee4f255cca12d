// Stand-in for media3's TrackSelectionParameters.Builder (built from parameters, whose constructor
// is protected: params.buildUpon()) under the name that the shrunk code uses.
package tracks;

import androidx.media3.common.TrackSelectionParameters;

public final class TrackParamsBuilder {
    private final TrackSelectionParameters.Builder builder;

    public TrackParamsBuilder(TrackSelectionParameters parameters) {
        this.builder = parameters.buildUpon();
    }

    /** clearOverridesOfType(trackType) */
    public TrackParamsBuilder clearTypeOverrides(int trackType) {
        builder.clearOverridesOfType(trackType);
        return this;
    }

    /** setTrackTypeDisabled(trackType, disabled) */
    public TrackParamsBuilder setTypeDisabled(int trackType, boolean disabled) {
        builder.setTrackTypeDisabled(trackType, disabled);
        return this;
    }

    public TrackSelectionParameters build() {
        return builder.build();
    }
}
