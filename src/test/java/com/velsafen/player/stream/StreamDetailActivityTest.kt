/*
 * Drives StreamDetailActivity as reached from the Discover hub on a TV-sized screen: open clicks a
 * poster by row and title and builds the detail screen from the resulting intent. The tests then
 * read the binding's views for the title line, cast, recommendations and the season picker with
 * each episode's watched state. They also take the intents that the play buttons start, and check
 * the request a player screen builds from one. Data loads asynchronously, so each check first
 * waits with waitUntil.
 */
package com.velsafen.player.stream

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import app.stream.CastAdapter
import app.stream.CastMember
import app.stream.TmdbEpisode
import app.stream.EpisodeAdapter
import app.stream.MediaType
import app.stream.PlaybackRequest
import app.stream.clickPoster
import app.stream.discover
import app.stream.mainScreen
import app.stream.rows
import app.stream.waitUntil
import app.tv.ui.PosterAdapter
import app.util.PlaybackUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class StreamDetailActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens Discover and clicks the poster [title] in [row]; [before] runs once the hub is up. */
    private fun open(row: String, title: String, before: () -> Unit = {}): StreamDetailActivity {
        val main = mainScreen().get()
        // clickPoster needs the target row present, and the hub fills its rows asynchronously.
        waitUntil { main.discover().rows().size >= 4 }
        before()
        return Robolectric.buildActivity(StreamDetailActivity::class.java, main.discover().clickPoster(row, title)).setup().get()
    }

    /**
     * Defaults to the second button, which plays or resumes. nextStartedActivity removes the
     * intent from the shadow's queue, so each call returns only the intent its own click started.
     */
    private fun StreamDetailActivity.clickPlay(button: View = binding.secondButton): Intent {
        button.performClick()
        return shadowOf(this).nextStartedActivity
    }

    /**
     * Reads the episodes the adapter currently shows; they change when another season is picked.
     */
    private fun episodes(a: StreamDetailActivity) = (a.binding.programList.adapter as EpisodeAdapter).episodes.map { it as TmdbEpisode }

    @Test
    fun aPosterOpensTheTitleWithCastAndRecommendations() {
        val a = open("Popular movies", "Iron Meridian")
        val b = a.binding
        // Recommendations fill categoryList last among these views, so once it has an adapter the
        // title, line and cast checked below are expected in place.
        waitUntil { b.categoryList.adapter != null }
        assertEquals("Iron Meridian", b.itemDescription.text)
        // Year, type and rating are joined with spaced middle dots, and the rating follows a star.
        assertEquals("2022   ·   Movie   ·   ★ 7.1", b.programTitle.text)
        assertEquals(listOf("Tobias Crane as Cal Vance", "Ines Okafor as Commander Ife Adeyemi", "Owen Hale as Rusk"),
            (b.channelList.adapter as CastAdapter).members.map { (it as CastMember).let { m -> "${m.name} as ${m.role}" } })
        assertEquals(listOf("Northbound Static", "Orbit of Small Things", "Low Tide Heist"), (b.categoryList.adapter as PosterAdapter).items.map { it.name })
        assertEquals(View.VISIBLE, b.itemTitle.visibility)

        // A recommendation click yields an intent for another detail screen that carries the
        // title's id under "tmdb"; building that screen shows the new title.
        val next = b.categoryList.clickPoster("Low Tide Heist")
        assertEquals(StreamDetailActivity::class.java.name, next.component?.className)
        assertEquals(900112, next.getIntExtra("tmdb", 0))
        assertEquals("Low Tide Heist", Robolectric.buildActivity(StreamDetailActivity::class.java, next).setup().get().binding.itemDescription.text)
    }

    @Test
    fun aShowsSeasonListsItsEpisodesWithTheirWatchedState() {
        val a = open("Popular shows", "Harbor Lights Precinct") {
            // Episode 1 of season 2 is saved with position equal to duration (watched), and
            // episode 2 at 600 of 2820 s (in progress).
            PlaybackUtils.saveProgress(app, PlaybackRequest(910201, MediaType.TV, 2, 1, 48), 2640, 2640)
            PlaybackUtils.saveProgress(app, PlaybackRequest(910201, MediaType.TV, 2, 2, 48), 600, 2820)
        }
        val b = a.binding
        waitUntil { b.programList.adapter != null }
        assertEquals(listOf("Low Water", "Manifest", "Bilge", "Dead Reckoning", "Slack Tide"), episodes(a).map { it.name })
        // The screen opens on season 1 and offers to play its first episode, since no season-1
        // progress exists.
        assertEquals("Play  S1 E1", b.secondButton.text)
        assertEquals("Season 1 / 2", b.actionButton.text)

        b.actionButton.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Select season", shadowOf(dialog).title)
        // Item 1 in the season dialog is the second season; the click closes the dialog and the
        // episode list reloads asynchronously.
        shadowOf(dialog.listView).performItemClick(1)
        assertFalse(dialog.isShowing)
        waitUntil { episodes(a).first().season == 2 }
        assertEquals(listOf(1, 2, 3, 4, 5), episodes(a).map { it.number })
        assertEquals("Season 2 / 2", b.actionButton.text)
        // The button now resumes the in-progress E2 rather than the watched E1.
        assertEquals("Resume  S2 E2", b.secondButton.text)
        // A RecyclerView creates no view holders until it has been measured and laid out, so
        // findViewHolderForAdapterPosition would return null without this.
        b.programList.measure(0, 0); b.programList.layout(0, 0, 900, 2000)
        val meta = (0 until 2).map { (b.programList.findViewHolderForAdapterPosition(it) as EpisodeAdapter.Holder).meta.text.toString() }
        // The minutes come from the episode data, not from the saved durations: 2640 s would be 44
        // min, yet E1 shows 45.
        assertEquals(listOf("45 min  ·  Watched", "44 min  ·  In progress"), meta)
        // The chosen season is stored per title under "season_<id>" in the "onyx_stream"
        // preferences.
        assertEquals(2, app.getSharedPreferences("onyx_stream", 0).getInt("season_910201", 0))
    }

    @Test
    fun playStartsTheStreamPlayerWithTheTitlesRequest() {
        val a = open("Popular movies", "Iron Meridian")
        val play = a.clickPlay()
        assertEquals(StreamPlayerActivity::class.java.name, play.component?.className)
        // A movie request carries season and episode 0, tv false and no resume offset.
        assertEquals(listOf(900102, 0, 0), listOf(play.getIntExtra("tmdb", -1), play.getIntExtra("season", -1), play.getIntExtra("episode", -1)))
        assertEquals(false to 0L, play.getBooleanExtra("tv", true) to play.getLongExtra("resume", -1))

        // 600 s saved out of 6000 s leaves the movie unfinished, and 600 s is shown as "Resume
        // 10m".
        PlaybackUtils.saveProgress(a, PlaybackRequest(900102, MediaType.MOVIE, 0, 0, 60), 600, 6000)
        a.updateMovieButtons() // what onResume does on return from the player
        assertEquals("Resume  10m", a.binding.secondButton.text)
        // The second button resumes at the saved 600 s, while the first button starts from 0.
        assertEquals(600L, a.clickPlay().getLongExtra("resume", -1))
        assertEquals(0L, a.clickPlay(a.binding.firstButton).getLongExtra("resume", -1))

        // create() alone is enough for the player screen to parse its request from the intent; the
        // saved 600 s arrives as the request's resume field.
        val player = Robolectric.buildActivity(StreamPlayerActivity::class.java, a.clickPlay()).create().get()
        assertEquals(PlaybackRequest(900102, MediaType.MOVIE, 0, 0, null, 600), player.request)
    }
}
