package com.velsafen.player.ui

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.velsafen.player.R
import com.velsafen.player.data.Prefs
import com.velsafen.player.data.freshDb
import com.velsafen.player.sync.ImportService
import org.junit.After
import org.junit.Assert.assertEquals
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
import standin.IptvServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class LoginActivityTest {
    private lateinit var server: IptvServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = IptvServer.start(0)
        freshDb(app)
    }

    @After
    fun tearDown() = server.stop()

    private fun signIn(serverText: String, user: String, pass: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.requireViewById<EditText>(R.id.input_server).setText(serverText)
        activity.requireViewById<EditText>(R.id.input_username).setText(user)
        activity.requireViewById<EditText>(R.id.input_password).setText(pass)
        activity.requireViewById<Button>(R.id.login_button).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        // The loop ends when the button is enabled again (a refusal) or a screen is started
        // (success); both signal the check has finished.
        while (System.currentTimeMillis() < deadline && !activity.requireViewById<Button>(R.id.login_button).isEnabled &&
            shadowOf(activity).peekNextStartedActivity() == null) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // One more idle applies UI updates posted just before the loop exited, such as the error
        // text.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aGoodAccountIsSavedStartsTheSyncAndOpensTheMainScreen() {
        // The server is typed without a scheme and with the API path; the saved URL must come out
        // equal to baseUrl().
        val activity = signIn(server.baseUrl().removePrefix("http://") + "/player_api.php", "alice", "secret1")
        assertEquals(server.baseUrl(), Prefs.INSTANCE.credentials?.serverUrl)
        assertEquals("alice", Prefs.INSTANCE.credentials?.username)
        val started = shadowOf(app).nextStartedService
        assertEquals(ImportService::class.java.name, started.component?.className)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun anEmptyFieldOrARefusedAccountShowsTheReasonAndGivesTheButtonBack() {
        // An empty password is rejected before any request, and no sync service starts.
        val empty = signIn(server.baseUrl(), "alice", "")
        assertEquals("Fill in server, username and password.", empty.requireViewById<TextView>(R.id.login_error).text.toString())
        assertNull(shadowOf(app).peekNextStartedService())

        // This account is answered as expired: the reason is shown, nothing is saved and the main
        // screen is not opened.
        val refused = signIn(server.baseUrl(), "bob", "pw2")
        val error = refused.requireViewById<TextView>(R.id.login_error)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("Account status: Expired", error.text.toString())
        // After a refusal the button must be usable again for another try.
        assertTrue(refused.requireViewById<Button>(R.id.login_button).isEnabled)
        assertNull(Prefs.INSTANCE.credentials)
        assertNull(shadowOf(refused).peekNextStartedActivity())
    }

    /**
     * The sign-in screen's link opens the portal finder: with no list set it says so; with the
     * stand-in's list it keeps the host that answers, with its latency, and a click opens its dialog.
     */
    @Test
    fun theFinderLinkScansThePortalListAndShowsTheWorkingPortals() {
        // With no list URL set, the finder reports that it could not load one and hides the list.
        val empty = openFinder()
        assertEquals("Couldn't load a portal list. Check the connection and try again.", (empty.binding!!.secondary as TextView).text.toString())
        assertEquals(View.GONE, empty.binding!!.list.visibility)

        // commit() writes synchronously, so the finder opened next reads this list URL.
        app.getSharedPreferences("onyx_prefs", 0).edit().putString("portal_list_url", server.baseUrl() + "/portals.txt").commit()
        val finder = openFinder()
        assertEquals("Found 1 working portals. Best first.", (finder.binding!!.secondary as TextView).text.toString())
        assertEquals(View.VISIBLE, finder.binding!!.list.visibility)
        val row = finder.binding!!.list.getChildAt(0) as TextView
        // \Q…\E quotes the base URL so its dots and colon match literally; the latency is any
        // whole number of ms.
        assertTrue(row.text.toString(), Regex("\\Q${server.baseUrl()}\\E  ·  \\d+ ms").matches(row.text))
        assertEquals(1, finder.binding!!.list.childCount)
        row.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(shadowOf(dialog).message.toString().startsWith(server.baseUrl()))
    }

    private fun openFinder(): FinderActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The title text serves as the finder link on the sign-in screen.
        login.binding.titleText.performClick()
        val finder = Robolectric.buildActivity(FinderActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        // The scan probes each portal in the list, so this waits for scanDone for up to 20 s.
        while (!finder.scanDone && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        shadowOf(Looper.getMainLooper()).idle()
        return finder
    }
}
