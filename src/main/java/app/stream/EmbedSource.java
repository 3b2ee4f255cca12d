/*
 * Builds embed-player page addresses for one of four fixed variants, chosen by an integer held in
 * the instance. request() joins a host supplied by the caller, the shared title path from
 * embedPath() and a query string specific to the variant. It wraps the result in an EmbedCandidate
 * tagged with that variant's label. getBaseUrl(), getApiKey() and request() all switch on the same
 * integer, so a variant value outside 0 to 2 behaves as variant 3 in all three.
 */
package app.stream;

import kotlin.jvm.internal.Intrinsics;

public final class EmbedSource implements ContentSource {

    public static final EmbedSource FRAMEX = new EmbedSource(0);
    public static final EmbedSource VIDFAST = new EmbedSource(1);
    public static final EmbedSource VIDLINK = new EmbedSource(2);
    public static final EmbedSource VIDY = new EmbedSource(3);
    /**
     * Selects the branch in every switch; any value other than 0, 1 or 2 takes the default branch.
     */
    public final int variant;

    public EmbedSource(int variant) {
        this.variant = variant;
    }

    /**
     * Returns a short label for each variant; request() uses the same label as the first
     * EmbedCandidate argument.
     */
    @Override
    public final String getBaseUrl() {
        switch (this.variant) {
            case 0:
                return "framex";
            case 1:
                return "vidfast";
            case 2:
                return "vidlink";
            default:
                return "vidy";
        }
    }

    /**
     * Returns a host name string for each variant, not a key; request() does not read it, since
     * request() takes its host from the caller.
     */
    @Override
    public final String getApiKey() {
        switch (this.variant) {
            case 0:
                return "framextv.tech";
            case 1:
                return "vidfast.vc";
            case 2:
                return "vidlink.pro";
            default:
                return "vidy.st";
        }
    }

    /** The title's path on the embed sites: "movie/{id}" or "tv/{id}/{season}/{episode}". */
    public static String embedPath(PlaybackRequest r) {
        // Any type other than TV takes the movie form; for example, a TV request with id 1399,
        // season 2 and episode 5 gives tv/1399/2/5.
        return r.type == MediaType.TV
                ? "tv/" + r.mediaId + "/" + r.season + "/" + r.episode
                : "movie/" + r.mediaId;
    }

    @Override
    public final EmbedCandidate request(PlaybackRequest playbackRequest, String host) {
        StringBuilder sb;
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(host, "host");
                sb = new StringBuilder("https://");
                sb.append(host);
                sb.append("/embed/");
                sb.append(embedPath(playbackRequest));
                sb.append("?autoplay=1&t=");
                sb.append(playbackRequest.resumeSeconds);
                return new EmbedCandidate("framex", sb.toString(), host);
            case 1:
                Intrinsics.checkNotNullParameter(host, "host");
                sb = new StringBuilder("https://");
                sb.append(host);
                sb.append("/");
                sb.append(embedPath(playbackRequest));
                sb.append("?autoPlay=true");
                return new EmbedCandidate("vidfast", sb.toString(), host);
            case 2:
                Intrinsics.checkNotNullParameter(host, "host");
                sb = new StringBuilder("https://");
                sb.append(host);
                sb.append("/");
                sb.append(embedPath(playbackRequest));
                sb.append("?autoplay=true&primaryColor=0A84FF&startAt=");
                sb.append(playbackRequest.resumeSeconds);
                return new EmbedCandidate("vidlink", sb.toString(), host);
            default:
                Intrinsics.checkNotNullParameter(host, "host");
                sb = new StringBuilder("https://");
                sb.append(host);
                sb.append("/");
                sb.append(embedPath(playbackRequest));
                sb.append("?autoplay=true&color=0A84FF&progress=");
                sb.append(playbackRequest.resumeSeconds);
                return new EmbedCandidate("vidy", sb.toString(), host);
        }
    }
}
