/*
 * Tests the search panel on a landscape TV-sized Robolectric screen, against a local IPTV server
 * started before each test. Each test first signs in and syncs the server's library into the empty
 * Db. It then opens the panel from a section or a tab header and types queries through type, which
 * runs the main looper until the subtitle echoes the query. After that it checks result names,
 * scope chips, list visibility and the activity that a click on a result starts.
 */
package app.tv.ui

import android.view.View
import android.widget.EditText
import com.velsafen.player.HostsStandin
import com.velsafen.player.R
import com.velsafen.player.data.Category
import com.velsafen.player.data.freshDb
import com.velsafen.player.stream.StreamDetailActivity
import com.velsafen.player.ui.DetailActivity
import com.velsafen.player.ui.MainActivity
import com.velsafen.player.ui.PlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.IptvServer

/**
 * The qualifiers select a 960×540 dp landscape television configuration, so the TV resource
 * variants are loaded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class SearchPanelFragmentTest {
    /**
     * Started anew in setUp for each test; its baseUrl is what every test signs in to.
     */
    private lateinit var server: IptvServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = IptvServer.start(0)
        // The Db is only emptied here; each test calls signInAndSync itself before opening a
        // screen.
        freshDb(app)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Looks one level into each top-level fragment's child manager, so the panel is found whether
     * the activity or a section shell hosts it; it gives null once the panel is removed.
     */
    private fun MainActivity.search(): SearchPanelFragment? =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<SearchPanelFragment>().firstOrNull()

    /** Types [text] and waits until the panel reports its results. */
    private fun SearchPanelFragment.type(text: String): String {
        binding!!.searchInput.setText(text)
        // The wait matches the query inside the subtitle, so a query contained in the one before
        // it would pass against the stale subtitle at once.
        idleUntil("results for $text") { binding!!.subtitleText.text.contains(text) }
        return binding!!.subtitleText.text.toString()
    }

    private fun SearchPanelFragment.names() = gridAdapter.items.map { it.name }

    /**
     * The cast is unchecked, so a non-Category item fails only when a caller reads its fields.
     */
    @Suppress("UNCHECKED_CAST")
    private fun SearchPanelFragment.chips() = scopeTabAdapter.items as List<Category>

    private fun SearchPanelFragment.clickPoster(name: String) {
        val list = binding!!.detailList
        // The list is measured and laid out by hand at 900×2000 px so the RecyclerView binds view
        // holders; without a layout pass findViewHolderForAdapterPosition finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 900, 2000)
        // A missing name gives index -1, which finds no holder, so the !! fails the test instead
        // of clicking another poster.
        list.findViewHolderForAdapterPosition(gridAdapter.items.indexOfFirst { it.name == name })!!.itemView.performClick()
    }

    /** The IPTV section's search (the Live tab's header) finds channels, movies and groups. */
    @Test
    fun theLibrarySearchFindsAChannelAMovieAndAGroupAndEachOpens() {
        signInAndSync(server.baseUrl())
        val activity = openSection("IPTV")
        val shell = activity.supportFragmentManager.fragments.filterIsInstance<IptvFragment>().single()
        // Tab switches happen through fragment transactions, so the test waits until a
        // LiveChannelsFragment has a view before it reads its binding.
        shell.tabViews["live"]!!.performClick()
        idleUntil("the live tab") { shell.childFragmentManager.fragments.any { it is LiveChannelsFragment && it.view != null } }
        val live = shell.childFragmentManager.fragments.filterIsInstance<LiveChannelsFragment>().single()
        live.binding!!.headerText.performClick()
        idleUntil("the search panel") { activity.search()?.binding != null }
        val search = activity.search()!!
        assertEquals(SearchScope.IPTV, search.searchScope)
        assertEquals(app.getString(R.string.search_hint_iptv), search.binding!!.searchInput.hint)

        // Groups count as results: two channel names plus the one News chip make three.
        assertEquals("3 results for “news”", search.type("news"))
        assertEquals(setOf("World News", "Local News & Weather"), search.names().toSet())
        assertEquals(listOf("News"), search.chips().map { it.name })
        assertEquals(View.VISIBLE, search.binding!!.itemList.visibility)
        search.clickPoster("World News")
        // nextStartedActivity removes the intent from the queue, so the later check for the movie
        // sees only the start that follows.
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        assertEquals(101, play.getIntExtra("id", -1))

        assertEquals("1 result for “iron”", search.type("iron"))
        search.clickPoster("Iron Harbor")
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        // A movie opens DetailActivity with kind vod and its id, not the player.
        assertEquals("vod" to 202, detail.getStringExtra("kind") to detail.getIntExtra("id", -1))

        assertEquals("No results for “qwxz”", search.type("qwxz"))
        assertTrue(search.names().isEmpty() && search.chips().isEmpty())
        // With no matches both the posters and the chips are empty, and the item list is hidden.
        assertEquals(View.GONE, search.binding!!.itemList.visibility)

        search.type("sports")
        // Picking the Sports chip reloads the live tab on group id 2, which the wait reads from
        // the fragment's group argument.
        search.selectCategory(search.chips().single())
        idleUntil("the live tab on Sports") {
            shell.childFragmentManager.fragments.any { it is LiveChannelsFragment && it.arguments?.getString("group") == "2" && it.view != null }
        }
        assertEquals("live", shell.currentTab)
        // Choosing a group also closes the panel, so no SearchPanelFragment is left.
        assertTrue(activity.search() == null)

        // The Movies tab's header searches movies and series only.
        shell.tabViews["movies"]!!.performClick()
        idleUntil("the movies tab") { shell.childFragmentManager.fragments.any { it is VodSeriesFragment && it.view != null } }
        shell.childFragmentManager.fragments.filterIsInstance<VodSeriesFragment>().single().binding.headerText.performClick()
        idleUntil("the search panel") { activity.search()?.binding != null }
        val library = activity.search()!!
        // The movies tab's header gives the VOD scope, so the channel query news finds nothing,
        // while iron still finds the movie.
        assertEquals(SearchScope.VOD, library.searchScope)
        assertEquals(app.getString(R.string.search_hint_series), library.binding!!.searchInput.hint)
        assertEquals("No results for “news”", library.type("news"))
        assertEquals("1 result for “iron”", library.type("iron"))
        assertEquals(listOf("Iron Harbor"), library.names())
    }

    /** The sidebar's Search asks TMDB; a result opens the stream detail screen. */
    @Test
    fun theSidebarSearchFindsTmdbTitlesOnceAKeyIsSet() {
        // The value is only read, never used; whatever its first access sets up happens before the
        // sign-in.
        HostsStandin.server
        signInAndSync(server.baseUrl())
        val activity = openSection("Search")
        val search = activity.search()!!
        assertEquals(SearchScope.API, search.searchScope)
        // With no key in the onyx_stream preferences, the API scope finds nothing.
        assertEquals("No results for “lantern”", search.type("lantern"))
        // commit writes at once, so the next query already sees the key.
        app.getSharedPreferences("onyx_stream", 0).edit().putString("tmdb_key", "standin-test-key").commit()
        assertEquals("1 result for “lantern keeper”", search.type("lantern keeper"))
        // API results live in apiGridAdapter and are shown in the same detailList as the library
        // posters.
        assertEquals(listOf("The Lantern Keeper"), search.apiGridAdapter.items.map { it.name })
        search.binding!!.detailList.apply {
            measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 900, 2000)
        }.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(StreamDetailActivity::class.java.name, detail.component!!.className)
        // The stream detail screen receives the title as a name extra, not an id.
        assertEquals("The Lantern Keeper", detail.getStringExtra("name"))
    }
}
