package app.tv.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.media3.common.Player
import com.velsafen.player.R
import com.velsafen.player.data.ContentType
import com.velsafen.player.data.Credentials
import com.velsafen.player.data.Db
import com.velsafen.player.data.Importer
import com.velsafen.player.data.Prefs
import com.velsafen.player.data.XtreamClient
import com.velsafen.player.data.freshDb
import com.velsafen.player.sync.RecordService
import com.velsafen.player.ui.MainActivity
import com.velsafen.player.ui.PlayerActivity
import com.velsafen.player.ui.installDecoders
import com.velsafen.player.ui.menu
import com.velsafen.player.ui.pickItem
import com.velsafen.player.ui.runPlayer
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowToast
import standin.IptvServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class RecordingsFragmentTest {
    private lateinit var server: IptvServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = IptvServer.start(0)
        installDecoders()
        freshDb(app)
        val creds = Credentials(server.baseUrl(), "alice", "secret1")
        Prefs.INSTANCE.setCredentials(creds)
        runBlocking {
            // Only categories and live channels are imported, and both progress callbacks do
            // nothing.
            Importer(app, XtreamClient(creds)).run { syncCategories(); fillType(ContentType.LIVE, {}, {}) }
        }
    }

    @After
    fun tearDown() = server.stop()

    /** The system's part: runs the service for the intent the app started it with. */
    private fun runService(intent: Intent) =
        Robolectric.buildService(RecordService::class.java, intent).create().apply { startCommand(0, 1) }.get()

    /** The rows of the Recordings tab, opened from the sidebar and the tab strip. */
    private fun openRecordings(): Pair<RecordingsFragment, List<View>> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.sectionViews.getValue("iptv").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val shell = main.supportFragmentManager.findFragmentById(R.id.main_content) as IptvFragment
        shell.tabViews.getValue("recordings").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = shell.childFragmentManager.findFragmentById(R.id.tab_content) as RecordingsFragment
        // Waits until the adapter holds every database recording and the list has laid out a child
        // for each, so the rows returned cover all recordings.
        runPlayer(5_000) { tab.adapter?.itemCount == Db.get(app).recordings().size && tab.binding!!.list.childCount == tab.adapter.itemCount }
        val list = tab.binding!!.list
        return tab to (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.text(id: Int) = requireViewById<TextView>(id).text.toString()

    @Test
    fun aRecordingStartedFromThePlayerIsListedPlayedAndDeletedWithItsFile() {
        val player = Robolectric.buildActivity(PlayerActivity::class.java, PlayerActivity.liveIntent(app, 101)).setup().get()
        assertTrue(runPlayer(10_000) { player.title == "World News" })
        player.menu("Record")
        // The menu choice starts the service rather than recording in the activity, so its intent
        // is taken from the application's queue.
        val start = shadowOf(app).nextStartedService
        assertEquals("com.velsafen.player.RECORD_START", start.action)
        assertEquals(101, start.getIntExtra("stream_id", -1))
        assertEquals("World News", start.getStringExtra("name"))
        val service = runService(start)
        // A size above zero shows that data has been written to the file.
        assertTrue(runPlayer(10_000) { player.recording && Db.get(app).recordings().single().sizeBytes > 0 })
        assertEquals("Recording", ShadowToast.getTextOfLatestToast())

        val (_, rows) = openRecordings()
        val recording = rows.single()
        assertEquals("World News", recording.text(R.id.recording_title))
        assertTrue(recording.text(R.id.recording_subtitle).endsWith("  ·  Recording…"))
        recording.performClick()
        // A recording that is still running cannot be played yet.
        assertEquals("Still recording", ShadowToast.getTextOfLatestToast())

        player.menu("Stop recording")
        // The main screen started the library sync meanwhile; the stop is the last service start.
        val stop = generateSequence { shadowOf(app).nextStartedService }.last()
        assertEquals("com.velsafen.player.RECORD_STOP", stop.action)
        // Delivered to the same running service with start id 2, so the instance that is recording
        // receives the stop.
        service.onStartCommand(stop, 0, 2)
        assertTrue(runPlayer(10_000) { !player.recording })
        assertEquals("Recording stopped", ShadowToast.getTextOfLatestToast())
        val row = Db.get(app).recordings().single()
        assertEquals("done", row.status)

        // A channel the provider no longer has fails, and its empty file is gone.
        runService(Intent(app, RecordService::class.java).setAction("com.velsafen.player.RECORD_START")
            .putExtra("stream_id", 999).putExtra("name", "Gone"))
        assertTrue(runPlayer(10_000) { Db.get(app).recordings().any { it.status == "failed" } })

        val (tab, after) = openRecordings()
        val failed = after.first { it.text(R.id.recording_title) == "Gone" }
        assertTrue(failed.text(R.id.recording_subtitle).endsWith("  ·  Failed"))
        failed.performClick()
        assertEquals("File missing", ShadowToast.getTextOfLatestToast())
        val done = after.first { it.text(R.id.recording_title) == "World News" }
        // The subtitle is passed as the message so that a failed match shows the actual text.
        assertTrue(done.text(R.id.recording_subtitle), done.text(R.id.recording_subtitle).matches(Regex(".+  ·  \\d+ KB")))
        done.performClick()
        val play = shadowOf(tab.requireActivity()).nextStartedActivity
        assertEquals("file", play.getStringExtra("kind"))
        // The player is opened with kind "file" and the recording's own path.
        assertEquals(row.filePath, play.getStringExtra("file"))
        val file = Robolectric.buildActivity(PlayerActivity::class.java, play).setup().get()
        assertEquals("World News", file.binding.channelLabel.text.toString())
        // Playback reaching READY shows that the saved file can be played.
        assertTrue(runPlayer(10_000) { file.controller.player.playbackState == Player.STATE_READY })

        done.performLongClick()
        pickItem("Delete recording")
        // Only the failed recording remains after the delete.
        assertTrue(runPlayer(5_000) { tab.recordings.size == 1 })
        assertEquals(listOf("Gone"), Db.get(app).recordings().map { it.name })
        // Deleting the recording also removes its file from disk.
        assertFalse(File(row.filePath).exists())
    }
}
