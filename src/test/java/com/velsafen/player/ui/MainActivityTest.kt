/*
 * Robolectric test of the main screen's sidebar. The section saved in Prefs decides which fragment
 * fills main_content at start. Clicking another section's view swaps the fragment and saves that
 * section back to Prefs.
 */
package com.velsafen.player.ui

import android.os.Looper
import app.tv.ui.SettingsFragment
import com.velsafen.player.R
import com.velsafen.player.data.Credentials
import com.velsafen.player.data.Prefs
import com.velsafen.player.data.freshDb
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
class MainActivityTest {
    private lateinit var server: IptvServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = IptvServer.start(0)
        freshDb(app)
        Prefs.INSTANCE.setCredentials(Credentials(server.baseUrl(), "alice", "secret1"))
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun opensOnTheSavedSectionAndASidebarClickReplacesTheContent() {
        Prefs.INSTANCE.setSidebarSection("settings")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Fragment transactions are posted to the main looper, so the looper is drained before the
        // content is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // A lambda, so each call reads the fragment currently in main_content rather than the one
        // present when it was written.
        val content = { activity.supportFragmentManager.findFragmentById(R.id.main_content) }
        assertTrue(content() is SettingsFragment)

        activity.sectionViews.getValue("iptv").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(content() is app.tv.ui.IptvFragment)
        assertEquals("iptv", Prefs.INSTANCE.sidebarSection)
    }
}
