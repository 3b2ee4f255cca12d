package app.tv.ui

/**
 * Stable adapter ids for category rows: each category id gets its own number, from 1 up, for as long
 * as the adapter lives (position 0, the "All" row, uses 0).
 */
class BrowseStableIds(initialCapacity: Int) {
    private val ids = HashMap<String, Long>(initialCapacity)

    /**
     * A new id is the map size plus one at insert time. The first category gets 1 and the second
     * gets 2. Ids are never removed or reused.
     */
    fun get(categoryId: String): Long = ids.getOrPut(categoryId) { ids.size + 1L }
}
