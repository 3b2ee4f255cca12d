/*
 * Declares a source that supplies an API key and a base URL and turns a playback request plus a
 * path into an EmbedCandidate.
 */
package app.stream;

public interface ContentSource {
    String getApiKey();

    String getBaseUrl();

    EmbedCandidate request(PlaybackRequest playbackRequest, String path);
}
