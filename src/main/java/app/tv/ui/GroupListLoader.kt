package app.tv.ui

import com.velsafen.player.data.Db

/**
 * The IPTV home rows as (title, (section id, posters)): continue watching, favourites and the
 * newest movies and series. Empty rows are left out. Reads the database.
 */
fun GroupListLoader(owner: HomeFragment): List<Pair<String, Pair<String, List<Any>>>> {
    val db = Db.get(owner.requireContext())
    // List order here is the order on screen. Continue watching is capped at 20 items and the
    // other rows at 30.
    val rows = listOf(
        "Continue watching" to ("continue" to db.continueWatching(20)),
        "Favorite channels" to ("fav_live" to db.favorites("live", 0, 30)),
        "Favorite movies" to ("fav_vod" to db.favorites("vod", 0, 30)),
        "Favorite series" to ("fav_series" to db.favorites("series", 0, 30)),
        "Recently added movies" to ("new_vod" to db.vodPage(null, 0, 30)),
        "Recently added series" to ("new_series" to db.seriesPage(null, 0, 30)),
    )
    // Every query runs first; rows that came back empty are dropped only here.
    return rows.filter { it.second.second.isNotEmpty() }
}
