/*
 * Fetches a series' detail on the IO dispatcher and fills the detail screen with its plot,
 * subtitle, backdrop and episode list. It then wires both the list and the first-episode button to
 * playEpisode with seriesId. It returns silently when no credentials are stored or the fetch
 * yields null.
 */
package app.tv.ui

import android.view.View
import coil.load
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.velsafen.player.data.Prefs
import com.velsafen.player.ui.DetailActivity

suspend fun DetailActivity.loadSeriesDetail(seriesId: String) {
        val creds = Prefs.INSTANCE.credentials ?: return
        val detail = withContext(Dispatchers.IO) { fetchSeriesDetail(creds) } ?: return
        // The fetch may finish after the activity has closed, and in that case the views are left
        // untouched.
        if (isFinishing || isDestroyed) return

        binding.plotText.text = detail.plot
        // Null parts are dropped and blank ones filtered, so with a blank genre only the release
        // date shows, with no separator.
        binding.subtitleText.text = listOfNotNull(detail.releaseDate, detail.genre)
            .filter { it.isNotBlank() }.joinToString("  ·  ")
        if (detail.backdropUrl.isNotBlank()) {
            binding.detailBackdrop.load(detail.backdropUrl) { crossfade(200) }
        }

        val flatEpisodes = detail.seasons.flatMap { it.episodes }
        binding.sectionTitle.text = if (flatEpisodes.isEmpty()) "No episodes yet" else "Episodes"
        binding.episodesContainer.visibility = View.VISIBLE
        binding.programList.visibility = View.GONE
        // With no episodes, the button stays visible but disabled and its label says so.
        binding.firstButton.isEnabled = flatEpisodes.isNotEmpty()
        binding.firstButton.text = if (flatEpisodes.isEmpty()) "No available episode" else "Play first episode"
        binding.episodeList.visibility = View.VISIBLE

        binding.episodeList.adapter = GuideRowAdapter(detail.seasons) { episode ->
            playEpisode(episode, seriesId)
        }
        binding.firstButton.setOnClickListener {
            flatEpisodes.firstOrNull()?.let { ep ->
                playEpisode(ep, seriesId)
            }
        }
    }
