/*
 * Robolectric tests of the title detail screen in a landscape TV configuration, with the library
 * synced from a local IptvServer before each test. openDetail opens an IPTV tab, clicks a poster
 * by name, and builds DetailActivity from the intent that the click started. The movie test checks
 * the texts filled from the server's information and that the play button resumes at the saved
 * position. The series test checks the episode list in season and episode order, and that the
 * buttons start PlayerActivity with the episode's ids and stream URL.
 */
package com.velsafen.player.ui

import android.content.Intent
import android.widget.TextView
import app.tv.ui.VodSeriesFragment
import app.tv.ui.idleUntil
import app.tv.ui.openIptvTab
import app.tv.ui.rowAt
import app.tv.ui.syncLibrary
import app.tv.ui.tab
import com.velsafen.player.R
import com.velsafen.player.data.Db
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.IptvServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class DetailActivityTest {
    private lateinit var server: IptvServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = IptvServer.start(0)
        syncLibrary(app, server.baseUrl())
    }

    @After
    fun tearDown() = server.stop()

    /** Opens the IPTV [tab], clicks the poster named [name] and starts the detail screen it asks for. */
    private fun openDetail(tab: String, name: String): DetailActivity {
        val (main, shell) = openIptvTab(tab)
        val grid = shell.tab<VodSeriesFragment>()
        idleUntil("the posters") { grid.adapter.items.isNotEmpty() }
        // The poster is located by name among the adapter's items, and the row at that index is
        // clicked, so the test does not depend on grid order.
        grid.binding.programList.rowAt(grid.adapter.items.indexOfFirst { it.name == name }).performClick()
        // The click only records a start request; nextStartedActivity hands over that intent so
        // the test can build the activity itself.
        return Robolectric.buildActivity(DetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /**
     * Builds PlayerActivity from an intent and returns its media player, whose current item
     * carries the URI being played.
     */
    private fun play(intent: Intent) = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get().controller.player

    @Test
    fun aMovieShowsTheServersInformationAndResumesWhereItWasLeft() {
        // Saved progress for movie 204, with 754000 as the first value; the play button is
        // expected to start the player at exactly 754000 ms.
        Db.get(app).saveProgress("vod", 204, 754_000, 6_060_000)
        val detail = openDetail("movies", "The Wedding Crashers' Cousin")
        idleUntil("the movie's information") { detail.binding.plotText.text.isNotEmpty() }
        val b = detail.binding
        assertEquals("The Wedding Crashers' Cousin", b.titleText.text.toString())
        assertEquals("2021-06-04  ·  Comedy", b.subtitleText.text.toString())
        assertEquals("Family, cake & chaos.", b.plotText.text.toString())
        assertEquals("Cast: Mo Ng, Lu Ortiz\nDirector: P. Quinn", b.programList.text.toString())

        b.firstButton.performClick()
        val player = play(shadowOf(detail).nextStartedActivity)
        // The expected URL joins the server base, the account alice and secret1, the stream id 204
        // and the mkv container.
        assertEquals("${server.baseUrl()}/movie/alice/secret1/204.mkv", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(754_000L, player.currentPosition)
    }

    @Test
    fun aSeriesListsTheServersEpisodesAndPlaysThem() {
        val detail = openDetail("series", "The Long Road")
        val b = detail.binding
        // Waiting for five items, rather than for any item, ensures both seasons' episodes are
        // bound before rows are read.
        idleUntil("the episodes") { b.episodeList.adapter?.itemCount == 5 }
        assertEquals("2023-02-01  ·  Drama", b.subtitleText.text.toString())
        assertEquals("A family drives across a continent.", b.plotText.text.toString())
        assertEquals(listOf("S1 E1  Departure", "S1 E2  Detour", "S2 E1  Mountains", "S2 E2  Coast", "S2 E3  Home Again"),
            (0 until 5).map { b.episodeList.rowAt(it).requireViewById<TextView>(R.id.episodeTitle).text.toString() })

        assertEquals("Play first episode", b.firstButton.text.toString())
        b.firstButton.performClick()
        val first = shadowOf(detail).nextStartedActivity
        // The first button's intent must carry kind episode, episode id 1001 and series id 301;
        // this is read without starting the player.
        assertEquals(listOf("episode", 1001, 301), listOf(first.getStringExtra("kind"), first.getIntExtra("id", 0), first.getIntExtra("series_id", 0)))
        // Row 3 is the fourth episode, S2 E2 Coast, whose stream id 1004 must appear in the played
        // URL.
        b.episodeList.rowAt(3).performClick()
        val player = play(shadowOf(detail).nextStartedActivity)
        assertEquals("${server.baseUrl()}/series/alice/secret1/1004.mkv", player.currentMediaItem!!.localConfiguration!!.uri.toString())
    }
}
