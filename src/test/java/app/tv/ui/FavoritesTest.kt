package app.tv.ui

import com.velsafen.player.data.Db
import com.velsafen.player.ui.DetailActivity
import com.velsafen.player.ui.PlayerActivity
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
class FavoritesTest {
    private lateinit var server: IptvServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = IptvServer.start(0)
        syncLibrary(app, server.baseUrl())
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aFavouriteAddedOnTheDetailScreenAppearsInFavorites() {
        // Set directly in the database, so channel 104 is already a favourite before any screen
        // opens.
        Db.get(app).setFavorite("live", 104, true)
        val (main, shell) = openIptvTab("movies")
        val movies = shell.tab<VodSeriesFragment>()
        idleUntil("the posters") { movies.adapter.items.isNotEmpty() }
        // The row is found by its position in the adapter, so the click reaches whichever row
        // shows Office Hours.
        movies.binding.programList.rowAt(movies.adapter.items.indexOfFirst { it.name == "Office Hours" }).performClick()
        // Builds the detail screen from the intent that the poster click recorded on the main
        // activity.
        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idleUntil("the favourite button") { detail.binding.favoriteButton.text == "Add to favorites" }
        detail.binding.favoriteButton.performClick()
        // The button writes to the database asynchronously, so the test polls until the movie,
        // kind "vod" id 205, is stored.
        idleUntil("the favourite") { Db.get(app).isFavorite("vod", 205) }
        assertEquals("Remove from favorites", detail.binding.favoriteButton.text.toString())
        detail.finish()

        shell.tabViews.getValue("favorites").performClick()
        idleUntil("the Favorites tab") { shell.tab<Any?>() is GroupGridFragment }
        val favorites = shell.tab<GroupGridFragment>()
        val grid = favorites.binding!!.programList
        // Two entries: the channel set at the start and the movie added above.
        idleUntil("the favourites") { (grid.adapter?.itemCount ?: 0) == 2 }
        assertEquals(listOf("Sports One", "Office Hours"), (grid.adapter as PosterAdapter).items.map { it.name })

        grid.rowAt(0).performClick()
        val channel = shadowOf(main).nextStartedActivity
        // Comparing pairs checks the started screen and the channel id in one assertion.
        assertEquals(PlayerActivity::class.java.name to 104, channel.component?.className to channel.getIntExtra("id", 0))
        grid.rowAt(1).performClick()
        val movie = shadowOf(main).nextStartedActivity
        assertEquals(DetailActivity::class.java.name to 205, movie.component?.className to movie.getIntExtra("id", 0))
        assertEquals("vod", movie.getStringExtra("kind"))
    }
}
