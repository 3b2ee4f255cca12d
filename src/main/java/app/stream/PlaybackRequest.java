/*
 * Immutable description of what to play: a title id and media type, a season and episode, a free
 * tag and a resume position in seconds. The five-argument constructor sets tag to null and the
 * resume position to 0. withResumeSeconds() copies a request and replaces only that position. All
 * six fields take part in equals() and hashCode(), so requests that differ only in resume time are
 * not equal.
 */
package app.stream;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackRequest {
    public final int episode;
    public final int mediaId;
    public final long resumeSeconds;
    public final int season;
    public final String tag;
    public final MediaType type;

    // bit 4 of defaultsMask resets the season to 0, bit 8 the episode
    public PlaybackRequest(int mediaId, MediaType type, int season, int episode, int defaultsMask) {
        // Example: a mask of 8 with season 3 and episode 7 keeps season 3 and sets episode to 0; a
        // mask of 12 sets both to 0.
        this(mediaId, type, (defaultsMask & 4) != 0 ? 0 : season, (defaultsMask & 8) != 0 ? 0 : episode, null, 0L);
    }

    /**
     * Keeps mediaId, type, season, episode and tag from request; of these, only type is
     * null-checked.
     */
    public static PlaybackRequest withResumeSeconds(PlaybackRequest request, long resumeSeconds) {
        int mediaId = request.mediaId;
        MediaType type = request.type;
        int season = request.season;
        int episode = request.episode;
        String tag = request.tag;
        Intrinsics.checkNotNullParameter(type, "type");
        return new PlaybackRequest(mediaId, type, season, episode, tag, resumeSeconds);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackRequest)) {
            return false;
        }
        PlaybackRequest playbackRequest = (PlaybackRequest) obj;
        // All six fields are compared, with tag compared null-tolerantly.
        if (this.mediaId != playbackRequest.mediaId || this.type != playbackRequest.type || this.season != playbackRequest.season || this.episode != playbackRequest.episode || !Intrinsics.areEqual(this.tag, playbackRequest.tag) || this.resumeSeconds != playbackRequest.resumeSeconds) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int result = (((this.type.hashCode() + (Integer.hashCode(this.mediaId) * 31)) * 31 + Integer.hashCode(this.season)) * 31 + Integer.hashCode(this.episode)) * 31;
        String tag = this.tag;
        return Long.hashCode(this.resumeSeconds) + ((result + (tag == null ? 0 : tag.hashCode())) * 31);
    }

    public final String toString() {
        return "" + this.mediaId + ", type=" + this.type + ", season=" + this.season + ", episode=" + this.episode + "" + this.tag + ", resumeSeconds=" + this.resumeSeconds + ")";
    }

    /**
     * Primary constructor with no null checks, so tag may be null; hashCode() maps a null tag to
     * 0.
     */
    public PlaybackRequest(int mediaId, MediaType type, int season, int episode, String tag, long resumeSeconds) {
        this.mediaId = mediaId;
        this.type = type;
        this.season = season;
        this.episode = episode;
        this.tag = tag;
        this.resumeSeconds = resumeSeconds;
    }
}
