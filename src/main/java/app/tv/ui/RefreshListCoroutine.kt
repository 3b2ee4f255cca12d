/*
 * Reloads the categories off the main thread, swaps them in and redraws only if they differ, and
 * reruns applySearch(null) when no category is chosen and the grid is empty.
 */
package app.tv.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reload the categories and refresh the list when they changed. */
class RefreshListCoroutine(private val fragment: VodSeriesFragment) {

    suspend operator fun invoke(): Unit {
        val fresh = withContext(Dispatchers.IO) { CategoriesForTypeRetryJob(fragment)() }
        // Stops here if the view went away while loading.
        val b = fragment.binding ?: return
        if (fresh != fragment.categories) {
            fragment.categories = fresh
            b.channelList.adapter?.notifyDataSetChanged()
        }
        if (fragment.categoryId == null && fragment.adapter.items.isEmpty()) fragment.applySearch(null)
    }
}
