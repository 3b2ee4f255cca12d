package app.tv.ui

import com.velsafen.player.data.ContentType
import com.velsafen.player.data.Db

/**
 * The rows of the hidden-items screen: per type a header and every group (hidden or not), then the
 * single hidden channels, movies and series. Hidden groups appear as group rows, not as items.
 * Reads the database.
 */
internal fun HiddenFragment.hiddenRows(): List<Row> {
    val db = Db.get(requireContext())
    val rows = ArrayList<Row>()
    for (type in ContentType.values()) {
        val groups = db.allGroups(type)
        // A type with no groups gets no header either.
        if (groups.isEmpty()) continue
        // Any type other than LIVE and VOD is labelled as series.
        val label = when (type) {
            ContentType.LIVE -> "Live TV groups"
            ContentType.VOD -> "Movie groups"
            else -> "Series groups"
        }
        rows.add(HeaderItem(label))
        groups.forEach { rows.add(GroupItem(it)) }
    }
    // Entries whose kind ends in "_cat" are hidden groups. They already appear among the group
    // rows above, so they are dropped here.
    val items = db.hiddenList().filter { !it.first.endsWith("_cat") }
    if (items.isNotEmpty()) {
        rows.add(HeaderItem("Hidden channels and titles"))
        items.forEach { (kind, id, name) -> rows.add(ContentItem(kind, id, name)) }
    }
    return rows
}
