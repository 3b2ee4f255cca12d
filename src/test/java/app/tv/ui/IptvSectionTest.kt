package app.tv.ui

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sync.CategoryCache
import app.sync.SyncStatus
import com.velsafen.player.R
import com.velsafen.player.data.ChannelRow
import com.velsafen.player.data.ContentType
import com.velsafen.player.data.Db
import com.velsafen.player.data.Prefs
import com.velsafen.player.ui.DetailActivity
import com.velsafen.player.ui.MainActivity
import com.velsafen.player.ui.PlayerActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import standin.IptvServer
import java.io.File
import java.nio.file.Files
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class IptvSectionTest {
    private lateinit var server: IptvServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = IptvServer.start(0)
        syncLibrary(app, server.baseUrl())
    }

    @After
    fun tearDown() {
        server.stop()
        // Unlocks last for the session, so without this a group unlocked in one test would open
        // without a PIN in the next.
        ParentalGate.unlocked.clear()
    }

    /** Runs the main looper with its clock moving (the screens post delayed work) until [done] or [ms] pass. */
    private fun settle(ms: Long = 3_000, done: () -> Boolean = { false }) {
        // The deadline is wall-clock time, while each pass also moves the looper's own clock on by
        // 50 ms.
        val deadline = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The real sleep gives background loads time to post their results. With the default
            // 3000 ms there are at most about 600 passes, so the looper clock can run up to about
            // 30 s ahead.
            Thread.sleep(5)
        }
        // One more idle runs anything posted by the step that made done() true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /**
     * Unlike the Discover helper, only views that are shown count, and the texts are collected
     * into one shared list as it recurses.
     */
    private fun texts(v: View, out: MutableList<String> = ArrayList()): List<String> {
        if (v is TextView && v.isShown) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    private fun openLive(): Pair<MainActivity, LiveChannelsFragment> {
        val (activity, shell) = openIptvTab("live")
        val live = shell.tab<LiveChannelsFragment>()
        settle { live.channelAdapter.itemCount > 0 }
        return activity to live
    }

    @Suppress("UNCHECKED_CAST")
    private val LiveChannelsFragment.channels get() = (channelAdapter.items as List<ChannelRow>).map { it.name }
    private val LiveChannelsFragment.groups get() = categories.map { it.name }

    private fun LiveChannelsFragment.channelRow(name: String): View {
        val list = binding.programList
        val position = channels.indexOf(name)
        list.scrollToPosition(position)
        // The row must be laid out before its holder exists, so the list is scrolled and the test
        // waits up to 500 ms.
        settle(500) { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun chooseInLatestDialog(item: Int) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item)
        settle(1_000)
    }

    /** Clicks (or long-presses) the clickable view that holds the text [text], as a tap on it. */
    private fun tap(root: View, text: String, long: Boolean = false) {
        fun find(v: View): View? {
            if (v is TextView && v.isShown && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v = find(root) ?: throw AssertionError("$text not shown in ${texts(root)}")
        // The click goes to the nearest clickable ancestor, for example a channel row rather than
        // its title text.
        while (!v.isClickable) v = v.parent as View
        if (long) v.performLongClick() else v.performClick()
        settle(1_000)
    }

    /** Types [text] into the latest dialog's field and presses its OK button. */
    private fun answerLatestDialog(text: String) {
        typeIntoLatestDialog(text)
        settle(1_000)
    }

    @Test
    fun tabsSwitchTheirContentAndTheChosenTabIsKept() {
        val (activity, shell) = openIptvTab("home")
        // The tab strip keeps exactly these seven tabs in this order.
        assertEquals(listOf("Home", "Live", "Guide", "Movies", "Series", "Favorites", "Recordings"), shell.tabViews.values.map { it.text.toString() })
        assertTrue(shell.tab<Any>() is HomeFragment)
        shell.tabViews.getValue("series").performClick()
        settle(500)
        assertTrue(shell.tab<Any>() is VodSeriesFragment)
        // The chosen tab is stored in Prefs, which is what the reopened activity at the end of
        // this test relies on.
        assertEquals("series", Prefs.INSTANCE.iptvTab)

        // Back pops an open search, then moves focus from the content to the tabs.
        shell.tabViews.getValue("live").performClick()
        settle(500)
        // Clicking the header text opens the search panel in place of the tab's content.
        shell.tab<LiveChannelsFragment>().binding.headerText.performClick()
        settle(500)
        assertTrue(shell.tab<Any>() is SearchPanelFragment)
        activity.onBackPressed()
        // Idling completes the fragment pop before the Live tab is looked up again.
        shadowOf(Looper.getMainLooper()).idle()
        val live = shell.tab<LiveChannelsFragment>()
        live.binding.programList.requestFocus()
        // With the search gone, this second Back moves focus from the channel list to the Live
        // tab.
        activity.onBackPressed()
        assertTrue(shell.tabViews.getValue("live").hasFocus())
        // A tab that keeps the D-pad focus for a moment opens too.
        shell.tabViews.getValue("favorites").requestFocus()
        settle(1_000)
        assertTrue(shell.tab<Any>() is GroupGridFragment)

        activity.finish()
        // A new MainActivity must open the last chosen tab, Favorites, from the stored preference.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(500)
        val reopened = again.supportFragmentManager.findFragmentById(R.id.main_content) as IptvFragment
        assertTrue(reopened.tab<Any>() is GroupGridFragment)
    }

    @Test
    fun homeShowsRowsOfTheLibraryRefreshedOnSyncAndAPosterOpensIt() {
        val (activity, shell) = openIptvTab("home")
        val home = shell.tab<HomeFragment>()
        @Suppress("UNCHECKED_CAST")
        val rows = { ((home.binding!!.content as RecyclerView).adapter as GuideRowAdapter?)?.items as List<Pair<String, *>>? }
        settle { rows() != null }
        assertEquals(listOf("Recently added movies", "Recently added series"), rows()!!.map { it.first })

        // A change of the sync state (as ImportService reports it) rebuilds the rows.
        Db.get(app).setFavorite("live", 103, true)
        val before = CategoryCache.loadState.value
        CategoryCache.loadState.value = SyncStatus(false, "", -1f, true, null)
        settle { rows()!!.size == 3 }
        // loadState is shared between tests, so its earlier value is put back once the rebuild has
        // been seen.
        CategoryCache.loadState.value = before
        assertEquals("Favorite channels", rows()!!.first().first)

        // Channel 103 opens the player straight away, while Fast Lane, below, opens a detail
        // screen.
        tap(home.requireView(), "Local News & Weather")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component?.className)
        assertEquals(103, started.getIntExtra("id", 0))
        tap(home.requireView(), "Fast Lane")
        assertEquals(DetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aGroupShowsItsChannelsAndPagesPastTheFirstPage() {
        // A panel whose Sports group holds more channels than one page (60).
        val dir = Files.createTempDirectory("iptv")
        val data = JSONObject(File("stubs/server/iptv.json").readText())
        val streams = data.getJSONArray("live")
        // The fourth live stream of the stub data is copied as the template for the extra
        // channels.
        val sports = streams.getJSONObject(3)
        // The 70 copies get stream ids 501 to 570, numbers 21 to 90 and names Extra 1 to Extra 70.
        for (i in 1..70) streams.put(JSONObject(sports.toString()).put("stream_id", 500 + i).put("num", 20 + i).put("name", "Extra $i"))
        Files.writeString(dir.resolve("iptv.json"), data.toString())
        // The server is started from this directory, so the clips are copied beside the edited
        // data.
        for (clip in listOf("clip.ts", "clip.mp4")) Files.copy(File("stubs/server/$clip").toPath(), dir.resolve(clip))
        server.stop()
        System.setProperty("standin.dir", dir.toString())
        // The property is cleared in finally so that servers started later use the default data.
        try { server = IptvServer.start(0) } finally { System.clearProperty("standin.dir") }
        syncLibrary(app, server.baseUrl())

        val (_, live) = openLive()
        tap(live.binding.channelList, "Sports")
        settle { live.channels.size == 60 }
        assertEquals(listOf("Sports One", "Sports Two", "Extra 1"), live.channels.take(3))
        // The first page stops at 60 even though the group holds 72 channels: the two original
        // ones and 70 extras.
        assertEquals(60, live.channels.size)
        // Scrolling to the last row of the first page loads the next page, which brings the count
        // to 72.
        live.binding.programList.scrollToPosition(59)
        settle { live.channels.size == 72 }
        assertEquals("Extra 70", live.channels.last())
        live.channelRow("Sports Two").performClick()
        assertEquals(PlayerActivity::class.java.name, shadowOf(live.requireActivity()).nextStartedActivity.component?.className)
    }

    @Test
    fun theChannelMenuFavouritesAndHidesAChannel() {
        val (_, live) = openLive()
        // Live rows show the channel number and name separated by two spaces.
        tap(live.binding.programList, "2  Business Today", long = true)
        // Item 0 of the channel menu marks the channel as a favourite.
        chooseInLatestDialog(0)
        assertEquals(listOf("Business Today"), Db.get(app).favorites("live", 0, 10).map { it.name })
        tap(live.binding.programList, "2  Business Today", long = true)
        // Item 1 hides the channel, so Sports One moves up to third place.
        chooseInLatestDialog(1)
        assertEquals(listOf("World News", "Local News & Weather", "Sports One"), live.channels.take(3))
        live.channelRow("Sports One").performLongClick()
        // Item 2 hides the channel's whole group, so Sports disappears along with all of its
        // channels.
        chooseInLatestDialog(2)
        assertEquals(listOf("News", "Kids"), live.groups)
        assertFalse(live.channels.contains("Sports One"))
    }

    @Test
    fun selectedChannelsHideTheirGroups() {
        val (_, live) = openLive()
        tap(live.binding.programList, "1  World News", long = true)
        chooseInLatestDialog(4)
        live.channelRow("Sports One").performClick()
        settle(1_000)
        chooseInLatestDialog(1)
        // Only Kids remains, so both the News group of World News and the Sports group of Sports
        // One are hidden.
        assertEquals(listOf("Kids"), live.groups)
        assertEquals(listOf("Kids Fun", "Cartoon <Classics>", "Test Card"), live.channels)
    }

    @Test
    fun hidingAGroupAndARangeOfGroups() {
        val (_, live) = openLive()
        tap(live.binding.channelList, "Sports", long = true)
        chooseInLatestDialog(0)
        assertEquals("Group hidden. Restore from Settings.", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("News", "Kids"), live.groups)
        // The group list shows "All channels" first, followed by the groups still visible.
        assertEquals(listOf("All channels", "News", "Kids"), texts(live.binding.channelList))

        tap(live.binding.channelList, "News", long = true)
        chooseInLatestDialog(1)
        // Kids must still be shown after the menu choice, since tap fails otherwise; tapping it
        // ends the range, and then every group is hidden.
        tap(live.binding.channelList, "Kids")
        assertEquals(emptyList<String>(), live.groups)
        assertEquals(listOf("All channels"), texts(live.binding.channelList))
    }

    @Test
    fun aLockedGroupRefusesAWrongPinAndOpensWithTheRightOne() {
        // Makes the main screen open on Settings.
        Prefs.INSTANCE.sidebarSection = "settings"
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(500)
        tap(activity.window.decorView, "Parental PIN and locked groups")
        answerLatestDialog("1234")
        // The PIN is answered twice before the group list appears.
        answerLatestDialog("1234")
        val groups = ShadowAlertDialog.getLatestAlertDialog()
        shadowOf(groups).clickOnItem(1) // Live: Sports
        groups.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(500)
        // Category "2" is the live Sports group that was ticked.
        assertEquals(setOf("2"), Db.get(app).lockedCategoryIds(ContentType.LIVE))

        activity.sectionViews.getValue("iptv").performClick()
        settle(500)
        val shell = activity.supportFragmentManager.findFragmentById(R.id.main_content) as IptvFragment
        shell.tabViews.getValue("live").performClick()
        settle(500)
        val live = shell.tab<LiveChannelsFragment>()
        settle { live.channelAdapter.itemCount > 0 }
        tap(live.binding.channelList, "Sports")
        answerLatestDialog("9999")
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast())
        // A wrong PIN keeps the previous view with all eight channels.
        assertEquals(8, live.channels.size)
        tap(live.binding.channelList, "Sports")
        answerLatestDialog("1234")
        assertEquals(listOf("Sports One", "Sports Two"), live.channels)
        // Unlocked for the session: no PIN the next time.
        tap(live.binding.channelList, "All channels")
        tap(live.binding.channelList, "Sports")
        assertEquals(listOf("Sports One", "Sports Two"), live.channels)
    }
}
