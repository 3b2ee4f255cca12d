package app.tv.ui

import com.velsafen.player.data.ContentType
import com.velsafen.player.data.Db
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * First load of the guide screen: the live categories for the header's picker, read off the main
 * thread, then the header, which loads the grid of the selected category.
 */
class LoadCategoryList(private val fragment: EpgFragment) {

    suspend operator fun invoke() {
        val categories = withContext(Dispatchers.IO) { Db.get(fragment.requireContext()).categories(ContentType.LIVE) }
        // Dropped when the view went away while the categories loaded.
        if (fragment.binding == null) return
        // The list is assigned before updateHeader, which builds the header's picker from it.
        fragment.categories = categories
        fragment.updateHeader()
    }
}
