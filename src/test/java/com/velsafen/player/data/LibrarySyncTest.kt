/*
 * Runs XtreamClient and Importer against a local IPTV server that starts on a free port before
 * each test and stops after it. The tests check what a full sync leaves in Db, how authentication
 * refuses accounts, how series and movie details are read, and how credentials are percent-encoded
 * in stream and catch-up URLs.
 */
package com.velsafen.player.data

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.IptvServer

@RunWith(RobolectricTestRunner::class)
class LibrarySyncTest {
    private lateinit var server: IptvServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = IptvServer.start(0)
    }

    @After
    fun tearDown() = server.stop()

    private fun client(user: String, pass: String) = XtreamClient(Credentials(server.baseUrl(), user, pass))

    @Test
    fun syncLeavesTheLibraryInDb() = runBlocking {
        // freshDb runs first so that the Importer's writes land in the same new Db instance that
        // the assertions read.
        val db = freshDb(app)
        val importer = Importer(app, client("alice", "secret1"))
        // Categories are synced before each content type is filled; the progress callbacks passed
        // to fillType and importEpg are ignored here.
        importer.syncCategories()
        for (type in ContentType.values()) importer.fillType(type, {}, {})
        val epg = importer.importEpg {}

        assertEquals(listOf("News", "Sports", "Kids"), db.categories(ContentType.LIVE).map { it.name })
        assertEquals(listOf("Action", "Comedy"), db.categories(ContentType.VOD).map { it.name })
        assertEquals(Triple(8, 6, 3), db.countCatalog())
        assertEquals(3, db.channelCount("1"))
        assertEquals(listOf(204, 205, 206).sorted(), db.vodPage("11", 0, 40).map { it.id }.sorted())
        assertEquals(listOf(301, 302), db.seriesPage("20", 0, 40).map { it.id }.sorted())
        assertEquals("mkv", db.vodById(204)?.containerExt)
        assertTrue(db.channelById(101)!!.tvArchive)
        assertTrue(db.typeLoadedEpoch(ContentType.SERIES) > 0)

        // The guide import is expected to finish as ImportProgress.Done, whose series field must
        // match the served guide.
        assertEquals(175, (epg as ImportProgress.Done).series)
        val now = System.currentTimeMillis() / 1000
        // After the guide import, the channel page carries the programme airing now, with nowStart
        // <= now < nowEnd.
        val news = db.channelPage(null, 0, 50, now).first { it.streamId == 101 }
        assertTrue(news.nowTitle!!.isNotEmpty() && news.nowStart <= now && news.nowEnd > now)
        // epgForChannels is keyed by the channel's guide id; the window [now, now + 1) holds only
        // the programme airing now.
        assertEquals(listOf(news.nowTitle), db.epgForChannels(listOf("news1.example"), now, now + 1)["news1.example"]!!.map { it.title })
    }

    @Test
    fun authenticationRefusesAWrongPasswordAndAnInactiveAccount() {
        assertEquals("Active", client("alice", "secret1").authenticate().status)
        // A wrong password gives the prefix with an empty status, while an expired or disabled
        // account gives its status in the exception message.
        for ((user, pass, message) in listOf(
            Triple("alice", "wrong", "Account status: "),
            Triple("bob", "pw2", "Account status: Expired"),
            Triple("carl", "pw3", "Account status: Disabled"),
        )) {
            try {
                client(user, pass).authenticate()
                fail("$user was let in")
            } catch (e: XtreamException) {
                assertEquals(message, e.message)
            }
        }
    }

    @Test
    fun detailsReadTheBackdropAndDurationWhereThePanelPutsThem() {
        val c = client("alice", "secret1")
        val series = c.seriesInfo(301)
        assertEquals(listOf(1, 2), series.seasons.map { it.seasonNumber })
        // seasons[1] is the second season, since season numbers come back in order 1, 2.
        assertEquals(listOf(1003, 1004, 1005), series.seasons[1].episodes.map { it.episodeId })
        // The URL itself is the failure message, so a bad value shows in the report.
        assertTrue(series.backdropUrl, series.backdropUrl.startsWith("http://"))
        val movie = c.vodInfo(201)
        assertTrue(movie.durationSecs > 0)
        assertTrue(movie.backdropUrl.startsWith("http://"))
    }

    @Test
    fun credentialsAreEncodedInGuideAndStreamUrls() {
        // "&", "/" and "#" in the username and password are percent-encoded so they can't split
        // the path or start a fragment.
        val c = XtreamClient(Credentials("http://tv.example", "a&b", "p/q#1"))
        assertEquals("http://tv.example/live/a%26b/p%2Fq%231/5.ts", c.liveTsUrl(5))
        assertEquals("http://tv.example/movie/a%26b/p%2Fq%231/7.mkv", c.vodStreamUrl(7, "mkv"))
        // The start time 1735732800 appears as 2025-01-01:12-00 and 1800 seconds appears as 30
        // minutes, both placed ahead of the stream id.
        assertEquals("http://tv.example/timeshift/a%26b/p%2Fq%231/30/2025-01-01:12-00/5.ts", c.catchupUrl(5, 1735732800, 1800))
    }
}
