package app.tv.ui

import app.stream.ActionFunction
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * First page of a category in the movies or series grid: counts the category's titles (the count
 * lets paging stop at the end), then loads and shows the first page. An empty category or a failed
 * load shows its message in the footer, with a retry after a failure.
 */
class LoadCategoryContent(private val fragment: VodSeriesFragment, private val categoryId: String?) {

    suspend operator fun invoke() {
        fragment.showStatus("Loading titles", null, true)
        val page = try {
            val context = fragment.requireContext()
            // The loader's result is cast to Int; any other result type throws and ends in the
            // error footer with a retry.
            fragment.pageNumber = withContext(Dispatchers.IO) {
                ContentCountLoader(context, fragment, categoryId, null).invokeSuspend(Unit) as Int
            }
            withContext(Dispatchers.IO) { PageLoadBlock(fragment, 0)() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            fragment.showStatus(e.message ?: "Couldn't load titles", ActionFunction(fragment, 2, categoryId), false)
            return
        }
        // Dropped when the view went away while the page loaded.
        if (!fragment.isAdded || fragment.binding == null) return
        // False replaces the grid's cards, so no title of the previous category stays on screen.
        fragment.adapter.appendItems(page, false)
        if (page.isEmpty()) {
            fragment.showStatus("No titles in this category", null, false)
        } else {
            fragment.showStatus(null, null, false)
        }
    }
}
