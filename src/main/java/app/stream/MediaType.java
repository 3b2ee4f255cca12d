package app.stream;

/**
 * The kind of a TMDB title. Ordinal 0 is a movie and 1 a show; name() is what the preference keys
 * and the saved JSON "type" hold.
 */
public enum MediaType {
    /**
     * Renaming a constant changes the stored keys and JSON, so saved data would no longer match.
     */
    MOVIE,
    TV
}
