package app.tv.ui

import android.app.AlertDialog
import android.view.KeyEvent
import com.velsafen.player.data.ContentType
import com.velsafen.player.data.Db
import com.velsafen.player.data.Prefs
import com.velsafen.player.ui.PlayerActivity
import com.velsafen.player.databinding.FragmentEpgBinding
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import standin.IptvServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class GuideTest {
    private lateinit var server: IptvServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = IptvServer.start(0)
        syncLibrary(app, server.baseUrl())
    }

    @After
    fun tearDown() = server.stop()

    /** Opens the header's group picker and chooses [name]. */
    private fun pick(b: FragmentEpgBinding, name: String) {
        b.categoryHeader.performClick()
        // The picker is read from the most recent dialog that Robolectric recorded, so it must be
        // the last dialog shown.
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // first throws NoSuchElementException when the picker has no entry with that name.
        val index = (0 until list.adapter.count).first { list.adapter.getItem(it) == name }
        // A null view is enough here, since performItemClick only needs the position and id to
        // reach the list's listener.
        list.performItemClick(null, index, index.toLong())
    }

    @Test
    fun theGuideShowsAGroupsProgrammesAndPlaysTheChosenChannel() {
        val (activity, shell) = openIptvTab("guide")
        val b = shell.tab<EpgFragment>().binding!!
        val grid = b.programList
        idleUntil("the guide") { grid.channels.isNotEmpty() }

        pick(b, "Sports")
        idleUntil("the Sports guide") { grid.channels.map { it.name } == listOf("Sports One", "Sports Two") }
        // The clock has its own view; the header keeps the group's name.
        assertEquals("Sports", b.categoryHeader.text.toString())
        // The clock text must be exactly two digits, a colon and two digits, for example 09:30.
        assertTrue(b.headerText.text.matches(Regex("\\d\\d:\\d\\d")))
        // Six hours from the last half hour, with the programmes that overlap them.
        val now = System.currentTimeMillis() / 1000
        assertEquals(0L, grid.windowStart % 1800)
        // For example, at 10:47 the window starts at 10:30, 1020 s earlier; the extra 60 s allows
        // for the clock moving on while the test runs.
        assertTrue(now - grid.windowStart in 0..1800 + 60)
        assertEquals(setOf("sports1.example", "sports2.example"), grid.programs.keys)
        // Keeps only the programmes that overlap the window: one that ends exactly at windowStart
        // fails the first condition.
        assertTrue(grid.programs.values.flatten().all { it.endEpoch > grid.windowStart && it.startEpoch < grid.windowStart + 6 * 3600 })
        val airing = grid.programs.getValue("sports1.example")[grid.selectedProgram]
        // selectedProgram indexes the first channel's list and must point at the programme airing
        // now.
        assertTrue(now >= airing.startEpoch && now < airing.endEpoch)

        grid.requestFocus()
        // The key sequence is expected to start the channel with id 105.
        grid.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        grid.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, play.component?.className)
        assertEquals("live" to 105, play.getStringExtra("kind") to play.getIntExtra("id", -1))

        // "All channels" is no group at all.
        pick(b, "All channels")
        // Choosing "All channels" is expected to show every channel of the library, eight in all.
        idleUntil("every channel") { grid.channels.size == 8 }
        assertEquals("All channels", b.categoryHeader.text.toString())
    }

    @Test
    fun aLockedGroupChosenInThePickerAsksForThePinFirst() {
        Prefs.INSTANCE.parentalPin = "1234"
        // Live category "2" holds the Sports group, as the picker choice below shows.
        Db.get(app).setCategoryLocked(ContentType.LIVE, "2", true)
        val (_, shell) = openIptvTab("guide")
        val b = shell.tab<EpgFragment>().binding!!
        idleUntil("the guide") { b.programList.channels.isNotEmpty() }
        val before = b.programList.channels.map { it.name } to b.categoryHeader.text.toString()

        pick(b, "Sports")
        idleUntil("the PIN prompt") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // Until the PIN is entered the guide keeps the previous group's channels and header.
        assertEquals(before, b.programList.channels.map { it.name } to b.categoryHeader.text.toString())
        typeIntoLatestDialog("1234")
        idleUntil("the Sports guide") { b.programList.channels.map { it.name } == listOf("Sports One", "Sports Two") }
        assertEquals("Sports", b.categoryHeader.text.toString())
    }
}
