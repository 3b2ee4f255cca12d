/*
 * Robolectric tests of the Discover screen, run on a TV-sized landscape configuration. mainScreen
 * prepares a fresh database, stored credentials and a TMDB key, then builds MainActivity. The
 * other helpers read back what the DiscoverFragment shows: its poster rows as title and names,
 * every text in a view tree, and the intent a poster click starts. Each test waits on the main
 * looper with waitUntil until background loads have filled the rows, and only then asserts on
 * titles, order and card text.
 */
package app.stream

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tv.ui.PosterAdapter
import app.tv.ui.idleUntil
import app.util.PlaybackUtils
import com.velsafen.player.HostsStandin
import com.velsafen.player.R
import com.velsafen.player.data.Credentials
import com.velsafen.player.data.Prefs
import com.velsafen.player.data.freshDb
import com.velsafen.player.stream.StreamDetailActivity
import com.velsafen.player.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** Idles the main looper while background loads run, until [done] holds (15 s at most); it idles before the first check, so that a screen a click posts shows first. */
internal fun waitUntil(done: () -> Boolean) = idleUntil(timeoutMs = 15_000, done = done)

/** The signed-in main screen (Discover) with [tmdbKey] entered where Settings keeps it. */
internal fun mainScreen(tmdbKey: String? = "standin-test-key"): ActivityController<MainActivity> {
    val app = RuntimeEnvironment.getApplication()
    // The value is discarded; the read only makes sure HostsStandin is initialized before the
    // activity is built.
    HostsStandin.server
    freshDb(app)
    // Stored before the activity is built, so the main screen starts signed in.
    Prefs.INSTANCE.setCredentials(Credentials("http://127.0.0.1:9", "alice", "secret1"))
    // Passing null to putString removes the key, which is how a test runs with no key of the
    // user's own. commit writes synchronously, so the activity built next reads the new value.
    app.getSharedPreferences("onyx_stream", 0).edit().putString("tmdb_key", tmdbKey).commit()
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

/**
 * Casts whatever fragment fills main_content, so a caller that has left the Discover screen gets a
 * ClassCastException here.
 */
internal fun MainActivity.discover() = supportFragmentManager.findFragmentById(R.id.main_content) as DiscoverFragment

/** Clicks the sidebar row of [section] and waits for the rows of its first group. */
internal fun MainActivity.open(section: String): DiscoverFragment {
    // An unknown section name fails with a NullPointerException from the map lookup.
    sectionViews[section]!!.performClick()
    // Four rows is only the least a section shows; callers whose section has more rows wait again
    // for the full count.
    waitUntil { discover().rows().size >= 4 }
    return discover()
}

/** The poster rows of the screen in order, each as its title and poster names. */
internal fun DiscoverFragment.rows(): List<Pair<String, List<String>>> = (0 until column.childCount).map { column.getChildAt(it) }
    .filter { it.findViewById<View>(R.id.row_list) != null }
    .map { it.requireViewById<TextView>(R.id.row_title).text.toString() to (it.requireViewById<RecyclerView>(R.id.row_list).adapter as PosterAdapter).items.map { p -> p.name } }

/**
 * Collects the text of every TextView, depth first in child order, hidden views included, so a
 * test can assert the whole visible wording of a column as one list.
 */
internal fun texts(v: View): List<String> = when (v) {
    is TextView -> listOf(v.text.toString())
    is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

/** Clicks the poster [name] of a rail and returns the intent it starts. */
internal fun RecyclerView.clickPoster(name: String): Intent {
    val position = (adapter as PosterAdapter).items.indexOfFirst { it.name == name }
    // A RecyclerView only binds holders for positions it has laid out, so the poster is scrolled
    // into view and the test waits for its holder before clicking.
    scrollToPosition(position)
    waitUntil { findViewHolderForAdapterPosition(position) != null }
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    // Takes the next activity start recorded on the application, removing it from the queue the
    // shadow keeps.
    return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}

/**
 * Picks the first column child whose row_title matches row; first throws NoSuchElementException
 * when no row has that title.
 */
internal fun DiscoverFragment.clickPoster(row: String, name: String): Intent = (0 until column.childCount).map { column.getChildAt(it) }
    .first { it.findViewById<TextView>(R.id.row_title)?.text == row }.requireViewById<RecyclerView>(R.id.row_list).clickPoster(name)

/**
 * Every test runs on a 960 by 540 dp landscape television configuration.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class DiscoverFragmentTest {

    @Test
    fun discoverMoviesAndTvShowsShowTheirRowsFromTmdb() {
        val main = mainScreen().get()
        val hub = main.discover()
        waitUntil { hub.rows().size >= 4 }
        // The home Discover screen has exactly these four rows in this order.
        assertEquals(listOf("Trending this week", "Popular movies", "Popular shows", "Top rated"), hub.rows().map { it.first })
        assertEquals(listOf("Northbound Static", "The Long Orbit", "Iron Meridian", "Harbor Lights Precinct", "The Hollow Choir", "The Lantern Keeper"), hub.rows()[0].second)
        // The resume card is expected to be present and to show the first trending title.
        val card = hub.resumeRowView!!
        assertEquals("Northbound Static", card.requireViewById<TextView>(R.id.hero_title).text)
        assertTrue(card.requireViewById<TextView>(R.id.hero_meta).text.endsWith("  ·  Movie  ·  ★ 6.9"))

        val movies = main.open("api_movies")
        // open waits for four rows only, and the Movies section has fourteen, so the test waits
        // again for all of them.
        waitUntil { movies.rows().size >= 14 }
        assertEquals(listOf("Popular", "In theaters", "Top rated", "Coming soon", "Action", "Comedy", "Drama", "Thrillers", "Horror", "Science fiction", "Animation", "Family", "Romance", "Documentaries"), movies.rows().map { it.first })
        // Index 1 is "In theaters", index 3 "Coming soon" and index 8 "Horror" in the title list
        // above.
        assertEquals(listOf("Northbound Static", "Two Left Feet in Lisbon"), movies.rows()[1].second)
        assertEquals(listOf("The Hollow Choir", "Orbit of Small Things"), movies.rows()[3].second)
        assertEquals(listOf("Quiet Hours"), movies.rows()[8].second)

        val shows = main.open("api_tv")
        waitUntil { shows.rows().size >= 14 }
        // Index 0 is the column's first text, so the section heading is expected as the second
        // text.
        assertEquals("TV Shows", texts(shows.column)[1])
        assertEquals(listOf("Popular", "Top rated", "On the air", "Airing today", "Crime", "Drama", "Comedy", "Sci-fi & fantasy", "Action & adventure", "Mystery", "Animation", "Reality", "Documentaries", "Kids"), shows.rows().map { it.first })
        assertEquals(listOf("The Long Orbit", "Kitchen Clash Coast to Coast"), shows.rows()[3].second)
        // The TV Shows section has no resume card.
        assertEquals(null, shows.resumeRowView)
    }

    @Test
    fun withoutAKeyOfTheUsersOwnTheBuiltInKeyIsRefusedAndTheScreenSaysSo() {
        val main = mainScreen(null).get()
        val message = "Check the connection and try again."
        waitUntil { texts(main.discover().column).contains(message) }
        // Comparing the whole text list also proves that the column shows no poster rows beside
        // the error.
        assertEquals(listOf("MOVIES & TV", "Discover", "Can't reach TMDB", message), texts(main.discover().column))
    }

    @Test
    fun aTitleWatchedPartWayAppearsInContinueWatching() {
        val controller = mainScreen()
        val main = controller.get()
        waitUntil { main.discover().rows().size >= 4 }
        // The detail screen is built from the intent that clicking the poster started, as the
        // system would do.
        val detail = Robolectric.buildActivity(StreamDetailActivity::class.java, main.discover().clickPoster("Popular movies", "Iron Meridian")).setup()
        // Stopping the main screen now lets the restart below bring it back the way a return from
        // the player would.
        controller.pause().stop()
        // The player saves progress like this every second; a minute or less is not "watched part-way".
        PlaybackUtils.saveProgress(detail.get(), PlaybackRequest(900102, MediaType.MOVIE, 0, 0, 60), 1500, 6000)
        // The assertion below lists only Iron Meridian, so this TV entry must not show up in
        // Continue watching.
        PlaybackUtils.saveProgress(detail.get(), PlaybackRequest(910201, MediaType.TV, 1, 2, 48), 30, 2700)
        detail.pause().stop().destroy()
        controller.restart().resume()
        // Five rows: the four Discover rows plus Continue watching.
        waitUntil { main.discover().rows().size >= 5 }
        assertEquals("Continue watching" to listOf("Iron Meridian"), main.discover().rows()[0])
        // The row is expected as the column's fourth child, below three other views.
        assertEquals(3, main.discover().column.indexOfChild(main.discover().continueRow))

        assertEquals("Continue watching" to listOf("Iron Meridian"), main.open("api_movies").rows()[0])
        // In the TV section Continue watching is not expected, so Popular stays first.
        assertEquals("Popular", main.open("api_tv").rows()[0].first)
    }
}
