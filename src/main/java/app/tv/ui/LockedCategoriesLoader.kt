package app.tv.ui

import android.content.Context
import com.velsafen.player.data.Category
import com.velsafen.player.data.ContentType
import com.velsafen.player.data.Db

/**
 * Every visible group of every type, as (type, category), with the locked group ids per type.
 * Reads the database.
 */
fun LockedCategoriesLoader(ctx: Context): Pair<List<Pair<ContentType, Category>>, Map<ContentType, Set<String>>> {
    val db = Db.get(ctx)
    val groups = ArrayList<Pair<ContentType, Category>>()
    val locked = LinkedHashMap<ContentType, Set<String>>()
    for (type in ContentType.values()) {
        db.categories(type).forEach { groups.add(type to it) }
        // Each type gets an entry, empty when nothing is locked, so the map holds every type.
        locked[type] = db.lockedCategoryIds(type)
    }
    return groups to locked
}
