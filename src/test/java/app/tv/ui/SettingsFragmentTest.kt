/*
 * Tests the settings screen against a local IPTV server. setUp starts the server, empties the Db,
 * signs in and syncs, then stamps lastImportEpoch so the main screen asks for no sync of its own.
 * Tests reach the screen through openSection, click its buttons and answer its dialogs through
 * answer. They then read back Prefs, Db counts, toasts and the services or activities that were
 * started. Sync buttons only ask for ImportService to start; runStartedImport later runs it until
 * it stops itself, so a test can check the wipe first and then the refilled catalog.
 */
package app.tv.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.velsafen.player.R
import com.velsafen.player.data.ContentType
import com.velsafen.player.data.Db
import com.velsafen.player.data.Prefs
import com.velsafen.player.data.freshDb
import com.velsafen.player.withRelay
import com.velsafen.player.ui.LoginActivity
import com.velsafen.player.ui.MainActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class SettingsFragmentTest {
    private lateinit var server: IptvServer
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Db.get is called again on each read, so every check uses the database that freshDb prepared.
     */
    private val db get() = Db.get(app)

    @Before
    fun setUp() {
        server = IptvServer.start(0)
        freshDb(app)
        // Each test starts with the full library and guide already imported.
        signInAndSync(server.baseUrl())
        // Synced just now, so the main screen's start check asks for no sync of its own.
        Prefs.INSTANCE.lastImportEpoch = System.currentTimeMillis() / 1000
    }

    @After
    fun tearDown() = server.stop()

    /**
     * single() fails when the section shows no settings fragment or more than one.
     */
    private fun MainActivity.settings() = supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()

    /**
     * Dialog helpers read the latest dialog, so each answer must follow the click that opened its
     * dialog.
     */
    private fun dialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    /** Types into the latest dialog's field and presses its OK button. */
    private fun answer(text: String) {
        typeIntoLatestDialog(text)
        // A condition that is already true still idles the main looper once, so the OK handler and
        // anything it posts run before the next step.
        idleUntil { true }
    }

    private fun SettingsFragment.lines() = binding!!.summaryText.text.split("\n")

    /** The summary, the four option buttons and the three editors store their value and relabel. */
    @Test
    fun optionButtonsAndEditorsStoreTheirValueAndTheLabelsFollow() {
        val settings = openSection("Settings").settings()
        val lines = settings.lines()
        assertEquals(listOf("Server: ${server.baseUrl()}", "User: alice"), lines.take(2))
        // A three-letter word, a one- or two-digit day, a four-digit year and a two-digit hour and
        // minute.
        val date = "\\w{3} \\d{1,2}, \\d{4} \\d\\d:\\d\\d"
        assertTrue(lines[2], lines[2].matches(Regex("Library synced: $date")))
        assertTrue(lines[3], lines[3].matches(Regex("Guide synced: $date")))

        val sort = settings.binding!!.channelSortButton
        // Each pair is read right after its click, so the list shows the sort each click moved to:
        // number, then name, then provider order.
        val seen = (1..3).map { sort.performClick(); Prefs.INSTANCE.channelSort to sort.text.toString() }
        assertEquals(listOf("number" to "Channel sort: Channel number", "name" to "Channel sort: Name A-Z",
            "provider" to "Channel sort: Provider order"), seen)
        settings.binding!!.autoPlayButton.performClick()
        assertTrue(Prefs.INSTANCE.autoStartLast)
        assertEquals("Auto-play last channel: On", settings.binding!!.autoPlayButton.text)
        // No relay is configured, so a chosen relay mode still goes direct.
        settings.binding!!.privacyButton.performClick()
        // The stored mode is strict while the label says Direct, since no relay exists to use.
        assertEquals("strict" to "Privacy: Direct", Prefs.INSTANCE.relayMode to settings.binding!!.privacyButton.text.toString())

        val tmdb = settings.binding!!.tmdbKeyButton
        assertEquals("TMDB key: Built in", tmdb.text)
        tmdb.performClick()
        // Spaces around the key are trimmed before it is stored, and a stored key relabels the
        // button Custom.
        answer("  standin-test-key ")
        val stream = app.getSharedPreferences("onyx_stream", 0)
        assertEquals("standin-test-key" to "TMDB key: Custom", stream.getString("tmdb_key", null) to tmdb.text.toString())
        tmdb.performClick()
        // A blank answer removes the stored key, so the label returns to Built in.
        answer(" ")
        assertEquals(null to "TMDB key: Built in", stream.getString("tmdb_key", null) to tmdb.text.toString())

        // Each value is committed through the editor's done action, as a keyboard would send it.
        fun EditText.done(text: String) { setText(text); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        val b = settings.binding!!
        b.epgUrlInput.done(" http://guide.example/epg.xml ")
        b.userAgentInput.done("TestAgent/2")
        // A blank user agent leaves the previous value in place, as the later check on TestAgent/2
        // shows.
        b.userAgentInput.done("  ")
        b.bufferInput.done("7")
        // A negative buffer is refused; the field keeps 7, which is stored as 7000 ms.
        b.bufferInput.done("-3")
        assertEquals("http://guide.example/epg.xml", Prefs.INSTANCE.epgUrlOverride)
        assertEquals("TestAgent/2" to "TestAgent/2", Prefs.INSTANCE.userAgent to b.userAgentInput.text.toString())
        assertEquals(7000 to "7", Prefs.INSTANCE.bufferMs to b.bufferInput.text.toString())
        // An empty EPG URL clears the override to null rather than storing an empty string.
        b.epgUrlInput.done("")
        assertNull(Prefs.INSTANCE.epgUrlOverride)
    }

    /** With a relay configured, Privacy cycles its modes; the library sync goes through it, or direct as the mode says. */
    @Test
    fun theRelayCarriesTheSyncAsThePrivacyButtonSays() = withRelay { relay ->
        var activity = openSection("Settings")
        fun privacy() = activity.settings().binding!!.privacyButton
        fun click() = privacy().performClick().let { privacy().text.toString() }
        // With a relay configured the button starts on Relay on, and three clicks cycle back to
        // it.
        assertEquals("Privacy: Relay on", privacy().text.toString())
        assertEquals(listOf("Privacy: Relay only", "Privacy: Direct", "Privacy: Relay on"), listOf(click(), click(), click()))
        // Re-sync library leaves the Settings section, so after the import the helper opens
        // Settings again for the next click.
        fun resync() {
            activity.settings().binding!!.firstActionButton.performClick()
            idleUntil("the library wipe") { shadowOf(app).peekNextStartedService() != null }
            runStartedImport()
            activity = openSection("Settings")
        }
        resync()
        assertEquals(Triple(8, 6, 3), db.countCatalog())
        // The relay logged the provider request with its full query, which shows that the sync
        // went through it.
        assertTrue(relay.requests.contains("GET ${server.baseUrl()}/player_api.php?username=alice&password=secret1&action=get_live_categories"))

        relay.stop()
        // With the relay stopped, Relay only lets no request through, so the catalog stays empty
        // after the wipe.
        assertEquals("Privacy: Relay only", click())
        resync()
        assertEquals(Triple(0, 0, 0), db.countCatalog())
        // This click lands on Direct and the next one returns to Relay on, whose sync still fills
        // the catalog while the relay is down.
        click()
        assertEquals("Privacy: Relay on", click())
        resync()
        assertEquals(Triple(8, 6, 3), db.countCatalog())
    }

    /** Re-sync library wipes and imports again and opens IPTV Home; re-sync guide drops the guide first. */
    @Test
    fun reSyncButtonsWipeThenImportAgain() {
        val activity = openSection("Settings")
        // Re-sync guide drops the guide before the service starts, while the catalog stays as it
        // was.
        activity.settings().binding!!.secondActionButton.performClick()
        idleUntil("the guide wipe") { shadowOf(app).peekNextStartedService() != null }
        val now = System.currentTimeMillis() / 1000
        assertTrue(db.epgForChannels(listOf("news1.example"), now, now + 1).isEmpty())
        assertEquals(Triple(8, 6, 3), db.countCatalog())
        // peek leaves the intent queued for runStartedImport, and the intent asks the service to
        // import the guide as well.
        assertTrue(shadowOf(app).peekNextStartedService().getBooleanExtra("with_epg", false))
        runStartedImport()
        assertEquals(1, db.epgForChannels(listOf("news1.example"), now, now + 1).size)

        // Re-sync library empties the catalog at once and moves to the IPTV section's home tab
        // before any import runs.
        activity.settings().binding!!.firstActionButton.performClick()
        idleUntil("the library wipe") { shadowOf(app).peekNextStartedService() != null }
        assertEquals(Triple(0, 0, 0), db.countCatalog())
        assertEquals("iptv" to "home", activity.currentSection to Prefs.INSTANCE.iptvTab)
        runStartedImport()
        assertEquals(Triple(8, 6, 3), db.countCatalog())
        assertTrue(Prefs.INSTANCE.lastImportEpoch > 0)
    }

    /** The PIN is asked twice, then the ticked groups are locked; a set PIN must be given first. */
    @Test
    fun parentalPinThenLockedGroups() {
        val settings = openSection("Settings").settings()
        val pin = settings.binding!!.fifthActionButton
        // The first dialog asks for the new PIN and the second repeats it; a mismatch stores
        // nothing.
        pin.performClick()
        answer("1234")
        answer("4321")
        assertEquals("PINs did not match", ShadowToast.getTextOfLatestToast())
        assertEquals("", Prefs.INSTANCE.parentalPin)
        pin.performClick()
        // A PIN shorter than four digits is refused after the first entry, with no second dialog.
        answer("12")
        assertEquals("PIN needs at least 4 digits", ShadowToast.getTextOfLatestToast())
        pin.performClick()
        answer("1234")
        answer("1234")
        assertEquals("1234", Prefs.INSTANCE.parentalPin)
        // The locked-groups dialog follows a saved PIN, and its rows fill in later, hence the wait
        // on the adapter count.
        idleUntil("the locked-groups dialog") { dialog().listView?.adapter?.count == 7 }
        val list = dialog().listView
        assertEquals("Live: Sports", list.adapter.getItem(1))
        // Row 1 is Live: Sports, so ticking it locks category id 2.
        list.performItemClick(list, 1, 1)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { true }
        assertEquals(setOf("2"), db.lockedCategoryIds(ContentType.LIVE))

        // Once a PIN is set, the button asks for it first, and a wrong one ends the flow with a
        // toast.
        pin.performClick()
        answer("0000")
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast())
        pin.performClick()
        answer("1234")
        // After the right PIN, the new-PIN steps repeat and the dialog reopens with Sports still
        // ticked.
        answer("5678")
        answer("5678")
        assertEquals("5678", Prefs.INSTANCE.parentalPin)
        idleUntil("the locked-groups dialog") { dialog().listView?.adapter?.count == 7 }
        assertTrue(dialog().listView.isItemChecked(1))
    }

    /** Hidden items, by D-pad: a group toggles, a range takes its first group's opposite, an item and then everything come back. */
    @Test
    fun hiddenItemsHideAndRestoreGroupsRangesAndSingleItems() {
        // One channel is hidden before the screen opens, so the list has an item row to restore at
        // the end.
        db.hideItems("live", listOf(102))
        val main = openSection("Settings")
        main.settings().binding!!.fourthActionButton.performClick()
        // The wait is on the row count, since rows arrive after the fragment appears.
        idleUntil("the hidden items") { main.supportFragmentManager.fragments.filterIsInstance<HiddenFragment>().singleOrNull()?.rows?.size == 12 }
        val hidden = main.supportFragmentManager.fragments.filterIsInstance<HiddenFragment>().single()
        val list = hidden.binding!!.recycler
        // -1 when no child of the list has focus.
        fun focused() = list.focusedChild?.let { list.getChildAdapterPosition(it) } ?: -1
        /** Presses D-pad down as the window passes it on (the list, then a focus move) until [position] has focus, then OK. */
        fun pick(position: Int) {
            frames()
            repeat(12) {
                // When the list does not take the key, focus is moved with focusSearch as the
                // window would; twelve steps at most, none once position is reached.
                if (focused() < position && !list.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))) list.findFocus()?.focusSearch(View.FOCUS_DOWN)?.requestFocus()
                frames()
            }
            // Fails when twelve steps did not reach position, as when it lies above the focused
            // row.
            assertEquals(position, focused())
            list.focusedChild.performClick()
        }
        fun count(position: Int) = list.rowAt(position).requireViewById<TextView>(R.id.groupItemCount).text.toString()
        assertEquals("Sports", list.rowAt(2).requireViewById<TextView>(R.id.groupNameText).text.toString())

        // Clicking a group row toggles it: Sports shows Hidden, and a live_cat entry with id 2 is
        // stored.
        pick(2)
        idleUntil("Sports hidden") { count(2) == "Hidden" }
        assertEquals(listOf("2"), db.hiddenList().filter { it.first == "live_cat" }.map { it.second })

        // From Action (shown) to Drama: all three hidden, the header between them skipped.
        hidden.binding!!.rangeButton.performClick()
        pick(5)
        pick(8)
        // Four category entries: Sports from before, plus the three groups in the range.
        idleUntil("the range hidden") { db.hiddenList().count { it.first.endsWith("_cat") } == 4 }
        assertEquals(setOf("vod_cat" to "10", "vod_cat" to "11", "series_cat" to "20"),
            db.hiddenList().filter { it.first != "live_cat" && it.first.endsWith("_cat") }.map { it.first to it.second }.toSet())

        // Row 11 is the hidden channel; clicking it restores the channel, and the row count falls
        // from 12 to 10.
        pick(11)
        assertEquals("Business Today", (list.focusedChild as TextView).text.toString())
        idleUntil("the channel restored") { db.hiddenList().none { it.first == "live" } && hidden.rows.size == 10 }

        hidden.binding!!.clearButton.performClick()
        // Clear removes every hidden entry, and the summary then reports that nothing is hidden.
        idleUntil("everything restored") { db.hiddenList().isEmpty() && hidden.binding!!.summaryText.text == "Nothing is hidden." }
        assertEquals("Everything restored. Guide data returns on the next guide sync.", ShadowToast.getTextOfLatestToast())
    }

    /** Playlists: one is added through the sign-in form in add mode; switching back re-syncs the first. */
    @Test
    fun playlistsAddThroughTheSignInFormAndSwitchingReSyncsTheOtherAccount() {
        // A second provider: the same panel without its Kids group.
        val dir = Files.createTempDirectory("iptv2").toFile()
        // The second server gets copies of the clips and a copy of the data in which group 3 and
        // its live channels, both matched by category_id, are left out.
        val source = File("stubs/server")
        for (name in listOf("clip.ts", "clip.mp4")) File(source, name).copyTo(File(dir, name))
        val data = JSONObject(File(source, "iptv.json").readText())
        for (key in listOf("live_categories", "live")) {
            val all = data.getJSONArray(key)
            data.put(key, JSONArray((0 until all.length()).map { all.getJSONObject(it) }.filter { it.getString("category_id") != "3" }))
        }
        File(dir, "iptv.json").writeText(data.toString())
        // The property is set only around start, so the setUp server keeps its own data; finally
        // clears it even when start throws.
        System.setProperty("standin.dir", dir.path)
        val other = try { IptvServer.start(0) } finally { System.clearProperty("standin.dir") }
        try {
            val activity = openSection("Settings")
            activity.settings().binding!!.thirdActionButton.performClick()
            // The tick marks the active playlist, and the last row adds one.
            assertEquals(listOf("✓ alice @ ${server.baseUrl()}", "Add playlist"), (0..1).map { dialog().listView.adapter.getItem(it) })
            shadowOf(dialog()).clickOnItem(1)
            val add = shadowOf(activity).nextStartedActivity
            // The Add row opens the sign-in form in add mode instead of switching accounts.
            assertTrue(add.getBooleanExtra("add_mode", false))
            val login = Robolectric.buildActivity(LoginActivity::class.java, add).setup().get()
            login.requireViewById<EditText>(R.id.input_server).setText(other.baseUrl())
            login.requireViewById<EditText>(R.id.input_username).setText("alice")
            login.requireViewById<EditText>(R.id.input_password).setText("secret1")
            login.requireViewById<Button>(R.id.login_button).performClick()
            // A successful sign-in finishes the form and makes the second server the active
            // credentials.
            idleUntil("the sign-in") { login.isFinishing }
            assertEquals(other.baseUrl(), Prefs.INSTANCE.credentials!!.serverUrl)
            runStartedImport()
            assertEquals(listOf("News", "Sports"), db.categories(ContentType.LIVE).map { it.name })
            // Only the first count drops, from 8 to 5, since only live data was edited.
            assertEquals(Triple(5, 6, 3), db.countCatalog())

            activity.settings().binding!!.thirdActionButton.performClick()
            assertEquals(listOf("alice @ ${server.baseUrl()}", "✓ alice @ ${other.baseUrl()}"), (0..1).map { dialog().listView.adapter.getItem(it) })
            // Choosing the first account switches credentials, wipes the catalog, resets
            // lastImportEpoch to 0 and opens the IPTV section before the import runs.
            shadowOf(dialog()).clickOnItem(0)
            idleUntil("the switch") { shadowOf(app).peekNextStartedService() != null }
            assertEquals(server.baseUrl(), Prefs.INSTANCE.credentials!!.serverUrl)
            assertEquals(Triple(0, 0, 0), db.countCatalog())
            assertEquals("Switching playlist - syncing…", ShadowToast.getTextOfLatestToast())
            assertEquals("iptv" to 0L, activity.currentSection to Prefs.INSTANCE.lastImportEpoch)
            runStartedImport()
            assertEquals(Triple(8, 6, 3), db.countCatalog())
        } finally {
            // Stopped in finally so a failed assertion still stops the second server.
            other.stop()
        }
    }

    /** Sign out forgets every playlist and returns to the sign-in form on a new task. */
    @Test
    fun signOutReturnsToTheSignInForm() {
        val activity = openSection("Settings")
        activity.settings().binding!!.lastActionButton.performClick()
        // The wait is on a queued activity start, since the sign-in form is opened only after
        // sign-out has done its work.
        idleUntil("the sign-in form") { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // Together the two flags start a new task and clear the old one, so back does not return
        // to the main screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
        assertNull(Prefs.INSTANCE.credentials)
        assertTrue(Prefs.INSTANCE.playlists().isEmpty())
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        // With no credentials stored, the sign-in form stays open and starts no other screen.
        assertNull(shadowOf(login).nextStartedActivity)
        assertEquals(View.VISIBLE, login.requireViewById<View>(R.id.login_button).visibility)
    }
}
