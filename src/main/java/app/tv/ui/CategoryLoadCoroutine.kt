package app.tv.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Load the page that follows the adapter's current items and append it. */
class CategoryLoadCoroutine(private val fragment: VodSeriesFragment) {

    suspend operator fun invoke(): Unit {
            // The next page starts after the loaded items: with 40 items, the offset is 40.
            val offset = fragment.adapter.items.size
            val page = withContext(Dispatchers.IO) {
                PageLoadBlock(fragment, offset)()
            }
            // The page is dropped if the view went away while it loaded, or if the grid changed
            // meanwhile (a category's first page landed), so no page is shown twice.
            if (fragment.isAdded && fragment.binding != null && fragment.adapter.items.size == offset) {
                fragment.adapter.appendItems(page, true)
            }
            // Cleared whether or not the page was appended.
            fragment.loadJob = null
        }
}
