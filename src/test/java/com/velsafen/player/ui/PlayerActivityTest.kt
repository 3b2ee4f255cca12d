/*
 * Robolectric tests of the player screen, run against a local IptvServer after signing in and
 * syncing. installDecoders registers H.264 and AAC decoders with Robolectric's codec shadows so
 * media3 can reach the ready state. runPlayer advances the main looper and its clock until a
 * condition holds, and menu with pickItem drive the in-player dialogs. Each test builds
 * PlayerActivity from an intent and keeps its controller in screens for teardown. The tests cover
 * live playback and typed channel numbers, the messages for refused, missing, stalled and
 * early-ended streams and for the connection limit, the menu's actions, saved movie progress, and
 * the hand-off to the next episode.
 */
package com.velsafen.player.ui

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.widget.TextView
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import app.tv.ui.LiveChannelsFragment
import app.tv.ui.PlaybackListener
import app.tv.ui.PlayerTicker
import app.tv.ui.IptvFragment
import app.tv.ui.signInAndSync
import app.tv.ui.startPanel
import com.velsafen.player.R
import com.velsafen.player.data.Credentials
import com.velsafen.player.data.Db
import com.velsafen.player.data.Prefs
import com.velsafen.player.data.freshDb
import org.json.JSONArray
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import standin.IptvServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * The device's part: decoders for the stand-in's clip. Robolectric's codec hands H.264 samples
 * through and turns each AAC frame into 1024 silent stereo samples.
 */
fun installDecoders() {
    // One decoder per mime type: baseline AVC up to level 5.2 for video, and AAC LC with level 0
    // for audio.
    for ((mime, profile) in listOf("video/avc" to CodecProfileLevel.AVCProfileBaseline, "audio/mp4a-latm" to CodecProfileLevel.AACObjectLC)) {
        val video = mime.startsWith("video")
        val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(false)
            .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, mime) })
            .setProfileLevels(arrayOf(CodecProfileLevel().apply { this.profile = profile; level = if (video) CodecProfileLevel.AVCLevel52 else 0 }))
        // Only the video decoder declares a colour format, the flexible YUV 4:2:0 one.
        if (video) caps.setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible))
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("standin.$mime").setCapabilities(caps.build()).build())
        // The two numbers are the input and output buffer sizes, 200000 bytes each. For video, the
        // lambda copies the sample through unchanged. For audio, it marks the input fully read and
        // writes 4096 zero bytes, which is 1024 frames × 2 channels × 2 bytes of 16-bit PCM.
        ShadowMediaCodec.addDecoder("standin.$mime", ShadowMediaCodec.CodecConfig(200_000, 200_000) { i, o ->
            if (video) o.put(i) else { i.position(i.limit()); o.put(ByteArray(4096)) }
        })
    }
}

/** Runs the main looper and the clock (the player's and the tickers') until [done] or [ms] real ms. */
fun runPlayer(ms: Long, done: () -> Boolean = { false }): Boolean {
    // Each pass moves the looper's clock forward 10 ms and runs what falls due, then sleeps 10
    // real ms, so timers and the player advance in step. The loop ends after ms real milliseconds
    // at most. The final done() is returned, so callers can assert it or, as after Stream info,
    // ignore it.
    val deadline = System.currentTimeMillis() + ms
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
    return done()
}

/** Opens the in-player menu with the Menu key and picks [label]. */
fun PlayerActivity.menu(label: String) {
    // Only a key-down event is sent, and it goes directly to the activity's handler.
    onKeyDown(KeyEvent.KEYCODE_MENU, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
    pickItem(label)
}

fun pickItem(label: String) {
    val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog)
    // Items are matched by suffix, so a label still matches when the item starts with a check mark
    // or another prefix.
    val index = dialog.items.indexOfFirst { it.toString().endsWith(label) }
    // The failure message lists every item, showing what the menu offered when the label is
    // absent.
    assertTrue("$label in ${dialog.items.toList()}", index >= 0)
    dialog.clickOnItem(index)
    // Draining the looper runs whatever the click posted before the caller checks results.
    shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class PlayerActivityTest {
    private lateinit var server: IptvServer
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every player built by start is kept here so tearDown can pause, stop and destroy those not
     * yet destroyed before the server stops.
     */
    private val screens = mutableListOf<ActivityController<PlayerActivity>>()
    /**
     * Path of a live HLS stream for the test account. format fills in the stream id, so 101 gives
     * /live/alice/secret1/101.m3u8.
     */
    private val live = "/live/alice/secret1/%d.m3u8"

    @Before
    fun setUp() {
        server = IptvServer.start(0)
        installDecoders()
        freshDb(app)
        signInAndSync(server.baseUrl())
    }

    @After
    fun tearDown() {
        screens.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    private fun start(intent: Intent) = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().also { screens.add(it) }.get()

    /**
     * Only the path is compared, so the server's host and port drop out.
     */
    private fun PlayerActivity.uri() = controller.player.currentMediaItem?.localConfiguration?.uri?.path

    /**
     * Returns the title the database lists as on now for a channel, from the first page of 50
     * channels at the current second. It throws if the channel or its title is missing.
     */
    private fun nowTitle(streamId: Int): String {
        val now = System.currentTimeMillis() / 1000
        return Db.get(app).channelPage(null, 0, 50, now).first { it.streamId == streamId }.nowTitle!!
    }

    @Test
    fun aLiveChannelClickPlaysTheChannelAndShowsItsProgramme() {
        Prefs.INSTANCE.setSidebarSection("iptv")
        Prefs.INSTANCE.iptvTab = "live"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shell = main.supportFragmentManager.findFragmentById(R.id.main_content) as IptvFragment
        val list = (shell.childFragmentManager.findFragmentById(R.id.tab_content) as LiveChannelsFragment).binding.programList
        // Rows exist only after the channel list has loaded, so the test waits up to 10 s for a
        // first child.
        assertTrue(runPlayer(10_000) { list.childCount > 0 })
        list.getChildAt(0).performClick()
        val player = start(shadowOf(main).nextStartedActivity)

        val url = live.format(101)
        // The wait covers both the player reaching READY and the programme label being filled.
        assertTrue(runPlayer(10_000) { player.controller.player.playbackState == Player.STATE_READY && player.binding.programLabel.text.isNotEmpty() })
        assertEquals(url, player.uri())
        // server.requests shows that the stream was actually fetched from the server, not just set
        // as the media item.
        assertTrue(server.requests.contains(url))
        assertEquals("1  World News", player.binding.channelLabel.text.toString())
        // The label must end with two spaces and the database's now-playing title; the message
        // shows the actual label on failure.
        assertTrue(player.binding.programLabel.text.toString(), player.binding.programLabel.text.endsWith("  " + nowTitle(101)))
        assertTrue(player.binding.timeText.text.matches(Regex("\\d\\d:\\d\\d")))
        assertEquals("LIVE", player.binding.modeBadge.text.toString())
        assertEquals(101, Prefs.INSTANCE.lastLiveChannelId)

        // A channel number typed on the remote plays that channel; an unknown number says so.
        val type = { key: Int -> player.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key)) }
        // Typing 9 then 9 forms 99, which matches no channel, so a toast appears and channel 1
        // stays. A single 2 then tunes stream 102.
        type(KeyEvent.KEYCODE_9); type(KeyEvent.KEYCODE_9)
        assertTrue(runPlayer(5_000) { ShadowToast.getTextOfLatestToast() == "No channel 99" })
        assertEquals("1  World News", player.binding.channelLabel.text.toString())
        type(KeyEvent.KEYCODE_2)
        assertTrue(runPlayer(5_000) { player.uri() == live.format(102) })
    }

    @Test
    fun refusedMissingStalledAndEarlyEndedStreamsSayWhyAndReconnectOrStop() {
        // A channel the provider no longer has: 404. Only on MPEG-TS is it final.
        val missing = start(PlayerActivity.liveIntent(app, 999))
        // Stream 999 is not on the server. With useTimeshift the state text stays empty; without
        // it the player shows Reconnecting….
        assertTrue(runPlayer(10_000) { missing.binding.statusLabel.text.isNotEmpty() })
        assertEquals("Stream not found on the provider", missing.binding.statusLabel.text.toString())
        assertEquals(if (missing.useTimeshift) "" else "Reconnecting…", missing.binding.stateText.text.toString())

        // A stalled live stream is reported once and reconnects.
        val stalled = start(PlayerActivity.liveIntent(app, 101))
        assertTrue(runPlayer(10_000) { stalled.controller.player.isPlaying })
        // Setting the watchdog's last position far beyond any real position, then moving the clock
        // 25 s, makes the next checks see no progress for that long.
        stalled.watchdog.lastPosition = Long.MAX_VALUE / 2
        ShadowSystemClock.advanceBy(Duration.ofSeconds(25))
        // Two ticks are run by hand, and the checks after them still expect one status message and
        // exactly one recovery attempt.
        PlayerTicker(stalled, 2).run()
        PlayerTicker(stalled, 2).run()
        assertEquals("Playback stalled", stalled.binding.statusLabel.text.toString())
        assertEquals("Reconnecting…", stalled.binding.stateText.text.toString())
        assertEquals(1, stalled.watchdog.recoveryAttempts)
        // Counting this stream's requests before and after shows that the reconnect produced a new
        // fetch from the server.
        val requests = server.requests.count { it == live.format(101) }
        assertTrue(runPlayer(10_000) { server.requests.count { it == live.format(101) } > requests })

        // A live stream that ends at once: HLS falls back to TS, TS ending at once again stops.
        val ended = start(PlayerActivity.liveIntent(app, 102))
        assertTrue(runPlayer(10_000) { ended.controller.player.playbackState == Player.STATE_READY })
        // With useTimeshift set, the live stream is already MPEG-TS, as the Stream info check
        // below shows, so there is no HLS to fall back from.
        if (!ended.useTimeshift) {
            // The listener is given STATE_ENDED directly instead of waiting for the clip to run
            // out.
            PlaybackListener(ended).onPlaybackStateChanged(Player.STATE_ENDED)
            assertEquals("Live stream ended early; trying TS", ended.binding.statusLabel.text.toString())
            assertTrue(runPlayer(10_000) { ended.uri() == "/live/alice/secret1/102.ts" })
            assertTrue(runPlayer(10_000) { ended.controller.player.playbackState == Player.STATE_READY })
            PlaybackListener(ended).onPlaybackStateChanged(Player.STATE_ENDED)
            assertEquals("Provider ended both live formats shortly after playback began", ended.binding.statusLabel.text.toString())
            // After the second early end, the player is left idle.
            assertEquals(Player.STATE_IDLE, ended.controller.player.playbackState)
        }

        // An account the provider refuses: 401, final.
        Prefs.INSTANCE.setCredentials(Credentials(server.baseUrl(), "bob", "pw2"))
        // The new credentials apply to players started from here on; this one receives the
        // server's refusal and is left idle.
        val refused = start(PlayerActivity.liveIntent(app, 101))
        assertTrue(runPlayer(10_000) { refused.binding.statusLabel.text.isNotEmpty() })
        assertEquals("Provider refused the stream", refused.binding.statusLabel.text.toString())
        assertEquals(Player.STATE_IDLE, refused.controller.player.playbackState)
    }

    @Test
    fun aStreamPastTheAccountsConnectionLimitSaysSoAndStops() {
        // Every connection of the account is in use on other devices: 429, final for a movie.
        val elsewhere = mutableListOf<HttpURLConnection>()
        // Connections to stream 103 are opened one by one until one gets 429, which uses up the
        // account's connections. Each responseCode call sends that request.
        while (elsewhere.lastOrNull()?.responseCode != 429) elsewhere.add(URL(server.baseUrl() + "/live/alice/secret1/103.ts").openConnection() as HttpURLConnection)
        // A movie intent built by hand with kind vod, id 201 and container mp4.
        val limited = start(Intent(app, PlayerActivity::class.java).putExtra("kind", "vod").putExtra("id", 201).putExtra("container", "mp4"))
        assertTrue(runPlayer(20_000) { limited.binding.statusLabel.text.isNotEmpty() })
        assertEquals("Provider connection limit reached", limited.binding.statusLabel.text.toString())
        assertEquals(Player.STATE_IDLE, limited.controller.player.playbackState)
        // The held connections are closed only when every assertion above has passed.
        elsewhere.forEach { it.disconnect() }
    }

    @Test
    fun theMenuPlaysCatchUpListsChannelsAndKeepsPictureAndTimerSettings() {
        val player = start(PlayerActivity.liveIntent(app, 101))
        assertTrue(runPlayer(10_000) { player.title == "World News" })

        // Catch-up: the archive's ended programmes, latest first; one chosen plays from /timeshift/.
        player.menu("Catch-up")
        // The catch-up dialog appears later, so the test waits for a dialog whose title starts
        // with Catch-up.
        assertTrue(runPlayer(5_000) { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title.startsWith("Catch-up") } == true })
        assertEquals("Catch-up: World News", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        pickItem("")
        // The catch-up path is matched as a pattern because its time part depends on when the test
        // runs.
        val timeshift = Regex("/timeshift/alice/secret1/60/\\d{4}-\\d\\d-\\d\\d:\\d\\d-00/101\\.ts")
        assertTrue(player.uri()!!, player.uri()!!.matches(timeshift))
        assertEquals("REPLAY", player.binding.modeBadge.text.toString())
        assertTrue(player.binding.programTime.text.endsWith("(Back returns to live)"))
        assertTrue(runPlayer(10_000) { server.requests.any { it.matches(timeshift) } })
        // Back during replay must return to the live HLS URL and the LIVE badge.
        player.onBackPressedDispatcher.onBackPressed()
        assertEquals(live.format(101), player.uri())
        assertEquals("LIVE", player.binding.modeBadge.text.toString())

        // Channel list: number and name, now and next; a click plays that channel.
        player.menu("Channel list")
        assertEquals(View.VISIBLE, player.binding.listPanel.visibility)
        // Position 1 is the second channel; the wait lets the list bind its rows after the panel
        // opens.
        assertTrue(runPlayer(5_000) { player.binding.list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.player_channel_name)?.text == "2   Business Today" })
        val row = player.binding.list.findViewHolderForAdapterPosition(1)!!.itemView
        assertTrue(row.requireViewById<TextView>(R.id.player_channel_now).text.endsWith("  " + nowTitle(102)))
        assertTrue(row.requireViewById<TextView>(R.id.player_channel_next).text.startsWith("Next  "))
        // Clicking the row hides the panel and tunes stream 102; Previous channel then goes back
        // to 101.
        row.performClick()
        assertEquals(View.GONE, player.binding.listPanel.visibility)
        assertEquals(live.format(102), player.uri())
        player.menu("Previous channel")
        assertEquals(live.format(101), player.uri())

        // Tracks: a chosen video track stays pinned until automatic quality lets the player choose.
        assertTrue(runPlayer(10_000) { player.controller.player.currentTracks.isTypeSelected(C.TRACK_TYPE_VIDEO) })
        player.menu("Audio, subtitles and video")
        val tracks = shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog)
        assertEquals("Tracks", tracks.title.toString())
        val labels = tracks.items.map { it.toString() }
        assertTrue(labels.toString(), labels.any { it.startsWith("\u2713 Audio  ") })
        // Picking the video entry already marked with ✓ adds one video override to the track
        // selection parameters, and Automatic video quality removes it again.
        tracks.clickOnItem(labels.indexOfFirst { it.startsWith("\u2713 Video  ") })
        val videoOverrides = { player.controller.player.trackSelectionParameters.overrides.values.count { it.type == C.TRACK_TYPE_VIDEO } }
        assertEquals(1, videoOverrides())
        player.menu("Automatic video quality")
        assertEquals(0, videoOverrides())

        // Picture size is kept per channel; sleep timer; stream info.
        player.menu("Picture size")
        assertEquals("Picture: Stretch to fill", ShadowToast.getTextOfLatestToast())
        assertEquals("fill", Prefs.INSTANCE.aspectFor("live_101"))
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, player.binding.playerView.resizeMode)
        player.menu("Subtitles off")
        assertTrue(C.TRACK_TYPE_TEXT in player.controller.player.trackSelectionParameters.disabledTrackTypes)
        player.menu("Stream info")
        // The result is ignored; the second only gives the info panel time to fill.
        runPlayer(1_000)
        // The info must end with the format: MPEG-TS when useTimeshift is set, HLS otherwise.
        assertTrue(player.binding.streamInfoText.text.toString(), player.binding.streamInfoText.text.endsWith("Format  " + if (player.useTimeshift) "MPEG-TS" else "HLS"))
        player.menu("Sleep timer")
        pickItem("15 minutes")
        assertEquals("Sleep timer: 15 minutes", ShadowToast.getTextOfLatestToast())
        // Advancing the looper's clock by 15 minutes lets the sleep timer fire, and the activity
        // is then finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15))
        assertTrue(player.isFinishing)
    }

    @Test
    fun aMovieKeepsItsPlaceAndAnEpisodeRunsOnIntoTheNext() {
        // Built here rather than by start so the test holds the controller and can pause and stop
        // it; it is still added to screens for teardown.
        val movie = Robolectric.buildActivity(PlayerActivity::class.java, Intent(app, PlayerActivity::class.java)
            .putExtra("kind", "vod").putExtra("id", 201).putExtra("title", "Fast Lane").putExtra("container", "mp4")).setup().also { screens.add(it) }
        assertTrue(runPlayer(10_000) { movie.get().controller.player.currentPosition > 500 })
        assertTrue(server.requests.contains("/movie/alice/secret1/201.mp4"))
        // Pausing and stopping the activity must lead to a saved progress row, which the next line
        // awaits.
        movie.pause().stop()
        assertTrue(runPlayer(5_000) { Db.get(app).progressFor("vod", 201) != null })
        val saved = Db.get(app).progressFor("vod", 201)!!
        // The first value must lie in 500..2000. The second, rounded down to whole hundreds, must
        // be 2000; for example, 2040 / 100 * 100 = 2000.
        assertTrue(saved.first in 500..2000)
        assertEquals(2000L, saved.second / 100 * 100)

        // With auto-play next on, episode 1001 must show the up-next panel for S1 E2, then finish
        // itself and start 1002 with the title and series id 301.
        Prefs.INSTANCE.setAutoPlayNext(true)
        val episode = start(PlayerActivity.episodeIntent(app, 1001, "Long Road - Departure", "mp4", 301))
        assertTrue(runPlayer(10_000) { episode.binding.upNextPanel.visibility == View.VISIBLE })
        assertEquals("S1 E2  Detour", episode.binding.upNextTitleText.text.toString())
        assertTrue(episode.binding.upNextCountdownText.text.startsWith("UP NEXT IN "))
        assertTrue(runPlayer(10_000) { episode.isFinishing })
        val next = shadowOf(episode).nextStartedActivity
        assertEquals(1002, next.getIntExtra("id", -1))
        assertEquals("Long Road - Detour", next.getStringExtra("title"))
        assertEquals(301, next.getIntExtra("series_id", -1))
    }

    /** The next episode follows season, then episode number, in whatever order the provider lists the seasons. */
    @Test
    fun theNextEpisodeFollowsSeasonAndEpisodeOrder() {
        // The block edits the panel data before this panel serves it: it swaps the first series'
        // first two seasons so that the second one is listed first.
        val panel = startPanel { data ->
            val series = data.getJSONArray("series").getJSONObject(0)
            val seasons = series.getJSONArray("seasons")
            series.put("seasons", JSONArray(listOf(seasons.get(1), seasons.get(0))))
        }
        try {
            // The credentials point at the edited panel so the episode lookup sees the swapped
            // order; finally stops that panel even when an assertion fails.
            Prefs.INSTANCE.setCredentials(Credentials(panel.baseUrl(), "alice", "secret1"))
            val episode = start(PlayerActivity.episodeIntent(app, 1002, "Long Road - Detour", "mp4", 301))
            assertTrue(runPlayer(10_000) { episode.nextEpisode != null })
            // From 1002, S1 E2, the next episode must be 1003, the first episode of season 2, even
            // though that season is now listed first.
            assertEquals(1003, episode.nextEpisode!!.episodeId)
        } finally {
            panel.stop()
        }
    }
}
