package app.tv.ui

import com.velsafen.player.data.ContentType
import com.velsafen.player.data.Db
import com.velsafen.player.data.PosterRow

/**
 * One page of the Movies or Series grid from [offset], in the fragment's selected category
 * ([VodSeriesFragment.categoryId], null for all). Reads the database.
 */
class PageLoadBlock(private val fragment: VodSeriesFragment, private val offset: Int) {
    /**
     * Reads the database on the calling thread, so it is called off the main thread.
     */
    operator fun invoke(): List<PosterRow> {
        val db = Db.get(fragment.requireContext())
        // Any type other than SERIES reads a movie page.
        return if (fragment.type == ContentType.SERIES) {
            db.seriesPage(fragment.categoryId, offset, fragment.pageSize)
        } else {
            db.vodPage(fragment.categoryId, offset, fragment.pageSize)
        }
    }
}
