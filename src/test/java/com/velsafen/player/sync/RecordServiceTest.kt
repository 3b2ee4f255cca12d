/*
 * Robolectric test of recording a live channel to a file. It starts RecordService with a start
 * intent for stream 101 and waits until the database's single recording row reports bytes. It then
 * sends a stop intent and waits for the service to stop itself. Finally it checks the row's
 * status, the file's name and size, the file's bytes against the start of the server's clip, and
 * the two recording-state broadcasts.
 */
package com.velsafen.player.sync

import android.content.Intent
import android.os.Looper
import com.velsafen.player.data.Credentials
import com.velsafen.player.data.Db
import com.velsafen.player.data.Prefs
import com.velsafen.player.data.freshDb
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.IptvServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RecordServiceTest {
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

    /**
     * Polls done between main-looper drains and 10 ms real sleeps for up to 20 seconds, then
     * asserts it with the given message so a timeout names what never happened.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(what, done())
    }

    @Test
    fun aRecordingStartedAndStoppedKeepsTheStreamBytesAndAFinishedRow() {
        val db = Db.get(app)
        val start = Intent(app, RecordService::class.java).setAction("com.velsafen.player.RECORD_START")
            .putExtra("stream_id", 101).putExtra("name", "World News")
        val controller = Robolectric.buildService(RecordService::class.java, start).create()
        controller.startCommand(0, 1)
        val service = controller.get()
        // Right after startCommand, the database already names 101 as the stream being recorded,
        // before any bytes have arrived.
        assertEquals(101, db.activeRecordingStreamId())
        waitFor("bytes arrive") { db.recordings().single().sizeBytes > 0 }

        // The stop intent goes straight to onStartCommand on the same instance, because building
        // another controller would create a second service.
        service.onStartCommand(Intent("com.velsafen.player.RECORD_STOP"), 0, 2)
        waitFor("the service stops itself") { shadowOf(service).isStoppedBySelf }

        val row = db.recordings().single()
        assertEquals("done", row.status)
        assertTrue(row.filePath.endsWith(".ts") && File(row.filePath).name.startsWith("World_News-"))
        val bytes = File(row.filePath).readBytes()
        assertEquals(row.sizeBytes, bytes.size.toLong())
        val clip = File("stubs/server/clip.ts").readBytes()
        // Only the overlap of the two lengths is compared. For example, a 300000-byte recording is
        // checked against the clip's first 300000 bytes.
        assertArrayEquals(clip.copyOf(minOf(clip.size, bytes.size)), bytes.copyOf(minOf(clip.size, bytes.size)))
        val states = shadowOf(app).broadcastIntents.filter { it.action == "com.velsafen.player.RECORD_STATE" }
        // Exactly two state broadcasts are expected, in order: recording true on start, then false
        // on stop.
        assertEquals(listOf(true, false), states.map { it.getBooleanExtra("recording", false) })
    }
}
