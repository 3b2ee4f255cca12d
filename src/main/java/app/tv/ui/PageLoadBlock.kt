package app.tv.ui

import com.velsafen.player.data.ContentType
import com.velsafen.player.data.Db
import com.velsafen.player.data.PosterRow

/**
 * One page of the Movies or Series grid from [offset], in the fragment's selected category
 * ([VodSeriesFragment.query], null for all). Reads the database.
 */
class PageLoadBlock(private val vm: VodSeriesFragment, private val offset: Int) {
    operator fun invoke(): List<PosterRow> {
        val db = Db.get(vm.requireContext())
        return if (vm.type == ContentType.SERIES) {
            db.seriesPage(vm.query, offset, vm.pageSize)
        } else {
            db.vodPage(vm.query, offset, vm.pageSize)
        }
    }
}
