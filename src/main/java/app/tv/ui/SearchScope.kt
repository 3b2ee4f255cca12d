package app.tv.ui

/**
 * What the search panel searches. The order matters: SearchPanelFragment picks the input hint by
 * ordinal (0 movies and TV, 1 library movies and series, 2 IPTV channels and groups).
 */
enum class SearchScope {
    /**
     * Ordinal 0; moving an entry changes the hint SearchPanelFragment shows for it.
     */
    API,
    VOD,
    IPTV,
}
