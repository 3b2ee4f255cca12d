package app.tv.ui

import android.view.View
import app.stream.MediaSummary
import app.stream.TmdbApi
import com.velsafen.player.data.PosterRow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One search of the search panel for [text], in the panel's scope. The movies and TV scope asks
 * TMDB (MultiSearchFetcher) and keeps each result under its row's key for the detail screen; the
 * library scopes search the local database (SearchLoader): IPTV finds channels, movies, series and
 * matching groups, shown as chips above the grid; the series scope finds movies and series.
 * SearchTextWatcher cancels a running search before it starts the next one.
 */
class RunSearchContinuation(
    private val host: SearchPanelFragment,
    private val text: String,
) {
    suspend fun run() {
        // A blank query has nothing to find; the watcher clears the results itself.
        if (text.isBlank()) return
        if (host.searchScope == SearchScope.API) searchApi() else searchLibrary(host.searchScope == SearchScope.IPTV)
    }

    private suspend fun searchApi() {
        val results: List<MediaSummary> = try {
            withContext(Dispatchers.IO) { MultiSearchFetcher(TmdbApi(host.requireContext()), text).run() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The error is shown only while the view still exists.
            if (host.binding != null) host.showQuery(e.message ?: "Search failed")
            return
        }
        if (host.binding == null) return
        // Cleared first, so the cache holds only the keys of the rows now shown.
        host.resultCache.clear()
        val rows = results.map { summary ->
            // PosterClickHandler mode 1 finds the result again by this key.
            val key = "${summary.type}:${summary.id}"
            host.resultCache[key] = summary
            // A result with no poster gets an empty image URL.
            PosterRow(summary.id, summary.name, summary.poster ?: "", false, null, null, key)
        }
        host.apiGridAdapter.appendItems(rows, false)
        host.showQuery(resultText(rows.size))
    }

    private suspend fun searchLibrary(iptv: Boolean) {
        // Only the IPTV scope also searches live channels.
        val kinds = if (iptv) setOf("live", "vod", "series") else setOf("vod", "series")
        val (categories, rows) = withContext(Dispatchers.IO) { SearchLoader(host, iptv, text, kinds).run() }
        // Results are dropped if the view went away during the query.
        val binding = host.binding ?: return
        host.gridAdapter.appendItems(rows, false)
        host.scopeTabAdapter.items = categories
        host.scopeTabAdapter.notifyDataSetChanged()
        binding.itemList.visibility = if (categories.isEmpty()) View.GONE else View.VISIBLE
        // Chips count as results too: 3 groups and 12 titles read "15 results".
        host.showQuery(resultText(rows.size + categories.size))
    }

    private fun resultText(count: Int): String = when (count) {
        0 -> "No results for “$text”"
        1 -> "1 result for “$text”"
        else -> "$count results for “$text”"
    }
}
