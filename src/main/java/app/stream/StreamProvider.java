package app.stream;

import java.util.List;

/**
 * A source of direct streams: asks the service at baseUrl for the title of the request and returns
 * its playable candidates.
 */
public interface StreamProvider {
    /**
     * May throw any exception; callers have to catch it themselves.
     */
    List<DirectCandidate> getSources(PlaybackRequest request, String baseUrl) throws Exception;
}
