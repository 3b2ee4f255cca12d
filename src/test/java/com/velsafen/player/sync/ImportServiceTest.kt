/*
 * Robolectric tests of the library import. Each test starts a local IptvServer, resets the
 * database, saves credentials that point at that server, and runs ImportService until it stops
 * itself. The sync helper returns the progress broadcasts the service sent. The tests read the
 * done, ready, failed, label and reason extras from those broadcasts, then check the catalog
 * counts, the TV guide rows and the import time stored in Prefs.
 */
package com.velsafen.player.sync

import android.content.Intent
import android.os.Looper
import com.velsafen.player.data.Credentials
import com.velsafen.player.data.Db
import com.velsafen.player.data.Prefs
import com.velsafen.player.data.freshDb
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
import standin.IptvServer

@RunWith(RobolectricTestRunner::class)
class ImportServiceTest {
    private lateinit var server: IptvServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = IptvServer.start(0)
        freshDb(app)
    }

    @After
    fun tearDown() = server.stop()

    /** Starts the sync as the app does and runs the main looper until the service stops itself. */
    private fun sync(user: String, pass: String): List<Intent> {
        Prefs.INSTANCE.setCredentials(Credentials(server.baseUrl(), user, pass))
        ImportService.start(app)
        // ImportService.start only records a start request on the application. Under Robolectric
        // nothing runs until the test takes that recorded intent and drives create and
        // startCommand on a service controller itself.
        val controller = Robolectric.buildService(ImportService::class.java, shadowOf(app).nextStartedService).create()
        controller.startCommand(0, 1)
        val service = shadowOf(controller.get())
        // The loop allows the service up to 30 real seconds. Each pass runs whatever the service
        // has posted to the main looper, then sleeps 10 ms so work on other threads can move on.
        val deadline = System.currentTimeMillis() + 30_000
        while (!service.isStoppedBySelf && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Asserting here makes a timeout fail with this message rather than at the catalog checks
        // that follow.
        assertTrue("the service stops itself", service.isStoppedBySelf)
        return shadowOf(app).broadcastIntents.filter { it.action == ImportService.ACTION_PROGRESS }
    }

    @Test
    fun aGoodAccountFillsTheLibraryAndTheLastBroadcastSaysDone() {
        val progress = sync("alice", "secret1")
        assertTrue(progress.last().getBooleanExtra("done", false))
        // countCatalog returns three counts, and the test account on the server yields 8, 6 and 3.
        assertEquals(Triple(8, 6, 3), Db.get(app).countCatalog())
        assertTrue(progress.any { it.getBooleanExtra("ready", false) })
        assertTrue(progress.any { it.getStringExtra("label") == "Loading TV guide" })
        // The guide is queried over a one-second window starting at the current epoch second, so
        // news1.example must have a programme airing right now.
        val now = System.currentTimeMillis() / 1000
        assertTrue(Db.get(app).epgForChannels(listOf("news1.example"), now, now + 1).isNotEmpty())
        assertTrue(Prefs.INSTANCE.lastImportEpoch > 0)
    }

    @Test
    fun aWrongPasswordSaysFailedWithTheReason() {
        val last = sync("alice", "wrong").last()
        assertTrue(last.getBooleanExtra("failed", false))
        assertFalse(last.getBooleanExtra("done", true))
        assertEquals("Account status: ", last.getStringExtra("reason"))
        assertEquals(Triple(0, 0, 0), Db.get(app).countCatalog())
    }
}
