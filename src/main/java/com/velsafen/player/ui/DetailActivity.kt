package com.velsafen.player.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.stream.DetailCallback
import app.tv.ui.FavoriteCheck
import app.tv.ui.FavoriteToggleCoroutine
import app.tv.ui.PlayClickListener
import app.tv.ui.SeriesInfoFetcher
import app.tv.ui.VodInfoFetcher
import app.tv.ui.loadSeriesDetail
import coil.load
import com.velsafen.player.data.Credentials
import com.velsafen.player.data.Episode
import com.velsafen.player.data.Prefs
import com.velsafen.player.data.SeriesDetail
import com.velsafen.player.databinding.ActivityDetailBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Detail screen of an IPTV movie ("vod") or series ("series"), from the extras kind, id, name,
 * image and container (DetailIntents). A movie plays from here; a series lists its episodes.
 */
class DetailActivity : FragmentActivity() {
    lateinit var binding: ActivityDetailBinding

    @JvmField
    var itemId = 0

    @JvmField
    var isMovie = false

    /** Whether the item is a favourite, as last read or set. */
    @JvmField
    var isFavorite = false

    private var title = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        itemId = intent.getIntExtra("id", 0)
        isMovie = intent.getStringExtra("kind") == "vod"
        title = intent.getStringExtra("name") ?: ""
        val image = intent.getStringExtra("image") ?: ""
        val container = intent.getStringExtra("container") ?: "mp4"

        binding.titleText.text = title
        if (image.isNotBlank()) binding.detailBackdrop.load(image) { crossfade(200) }
        binding.favoriteButton.setOnClickListener { toggleFavorite() }
        lifecycleScope.launch {
            isFavorite = withContext(Dispatchers.IO) { FavoriteCheck(this@DetailActivity, null).invoke(this, null) as Boolean }
            showFavorite()
        }

        if (isMovie) {
            binding.episodesContainer.visibility = View.GONE
            binding.firstButton.text = "Play"
            binding.firstButton.setOnClickListener(PlayClickListener(this, title, container))
            binding.firstButton.requestFocus()
            lifecycleScope.launch { loadMovieDetail() }
        } else {
            binding.programList.visibility = View.GONE
            binding.episodeList.layoutManager = LinearLayoutManager(this)
            binding.firstButton.isEnabled = false
            binding.firstButton.text = "Loading episodes…"
            binding.firstButton.requestFocus()
            lifecycleScope.launch { loadSeriesDetail(itemId.toString()) }
        }
    }

    private suspend fun loadMovieDetail() {
        val creds = Prefs.INSTANCE.credentials ?: return
        val detail = withContext(Dispatchers.IO) { VodInfoFetcher(creds, this@DetailActivity).run() } ?: return
        if (isFinishing || isDestroyed) return
        binding.plotText.text = detail.plot
        binding.subtitleText.text = listOf(detail.releaseDate, detail.genre).filter { it.isNotBlank() }.joinToString("  ·  ")
        binding.programList.text = listOf(
            detail.cast.takeIf { it.isNotBlank() }?.let { "Cast: $it" },
            detail.director.takeIf { it.isNotBlank() }?.let { "Director: $it" },
        ).filterNotNull().joinToString("\n")
        if (detail.backdropUrl.isNotBlank()) binding.detailBackdrop.load(detail.backdropUrl) { crossfade(200) }
    }

    private fun toggleFavorite() {
        isFavorite = !isFavorite
        showFavorite()
        lifecycleScope.launch(Dispatchers.IO) { FavoriteToggleCoroutine(this@DetailActivity, null).invoke(this, null) }
    }

    private fun showFavorite() {
        binding.favoriteButton.text = if (isFavorite) "Remove from favorites" else "Add to favorites"
    }

    /** The series' seasons and episodes from the server, or null when the request failed; call off the main thread. */
    fun fetchSeriesDetail(creds: Credentials): SeriesDetail? = SeriesInfoFetcher(creds, this).run()

    /** Plays [ep] of this series, [seriesId] (DetailCallback kind 2). */
    fun playEpisode(ep: Episode, seriesId: String) {
        DetailCallback(this, 2, title).invoke(ep)
    }
}
