package app.tv.ui

import android.widget.TextView
import com.velsafen.player.data.Db
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.IptvServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class MoviesAndSeriesTest {
    private lateinit var server: IptvServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The Action category holds more movies than one page (40), and a Drama category none.
        server = startPanel { data ->
            val movies = data.getJSONArray("movies")
            // The copies get ids 601 to 645, and their "added" values fall as i rises, so Extra 45
            // is the oldest and comes last.
            for (i in 1..45) movies.put(JSONObject(movies.getJSONObject(0).toString()).put("stream_id", 600 + i).put("name", "Extra $i").put("added", 1_700_000_000 - i))
            // Category 12 gets no movies, so it loads as an empty category.
            data.getJSONArray("vod_categories").put(JSONObject().put("category_id", "12").put("category_name", "Drama"))
        }
        syncLibrary(app, server.baseUrl())
    }

    @After
    fun tearDown() = server.stop()

    private fun VodSeriesFragment.category(name: String) =
        (0 until binding.channelList.adapter!!.itemCount).map { binding.channelList.rowAt(it) as TextView }.first { it.text == name }.performClick()

    @Test
    fun aMovieCategoryPagesPastFortyAndThePosterMenuTogglesTheFavourite() {
        val (_, shell) = openIptvTab("movies")
        val movies = shell.tab<VodSeriesFragment>()
        val grid = movies.binding.programList
        idleUntil("the posters") { movies.adapter.items.size == 40 }
        movies.category("Action")
        idleUntil("Action's first page") { movies.categoryId == "10" && movies.adapter.items.firstOrNull()?.name == "Night Patrol" }
        // Exactly one page of 40, although Action holds 48 titles.
        assertEquals(40, movies.adapter.items.size)
        // Swipes back and to the end until the next page arrives: a swipe that lands while an
        // earlier load still runs is ignored, and one at the end scrolls nothing.
        idleUntil("Action's second page") { movies.adapter.items.size == 48 || run { grid.scrollBy(0, -10 * grid.height); grid.scrollBy(0, 10 * grid.height); false } }
        // All 48 ids are distinct, so the second page adds only the 8 remaining titles and repeats
        // none of the first page.
        assertEquals(48, movies.adapter.items.map { it.id }.distinct().size)
        assertEquals("Extra 45", movies.adapter.items.last().name)

        val first = movies.adapter.items[0].id
        // Each long press toggles the favourite, so two presses leave the movie where it started.
        grid.rowAt(0).performLongClick()
        idleUntil("the favourite") { Db.get(app).isFavorite("vod", first) }
        grid.rowAt(0).performLongClick()
        idleUntil("the favourite undone") { !Db.get(app).isFavorite("vod", first) }

        // An empty category says so; a failed load offers a retry that loads it again.
        val footer = movies.binding.footerBinding
        movies.category("Drama")
        idleUntil("the empty footer") { footer.messageText.text == "No titles in this category" }
        assertTrue(movies.adapter.items.isEmpty())
        // With the table renamed, the next category load fails.
        Db.get(app).writableDatabase.execSQL("ALTER TABLE vod_items RENAME TO vod_away")
        movies.category("Comedy")
        idleUntil("the failed footer") { footer.retryButton.isShown }
        // The table is restored before Retry, so the retried load succeeds.
        Db.get(app).writableDatabase.execSQL("ALTER TABLE vod_away RENAME TO vod_items")
        footer.retryButton.performClick()
        idleUntil("Comedy") { movies.adapter.items.size == 3 }
        assertFalse(footer.root.isShown)
    }
}
