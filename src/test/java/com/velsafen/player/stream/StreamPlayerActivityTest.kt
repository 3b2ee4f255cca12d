/*
 * Plays titles end to end in StreamPlayerActivity against the local hosts server and, in one test,
 * a relay. Each test builds a detail screen, waits for its Play button, presses it and builds the
 * player screen from the intent that click started. run advances the main looper in 50 ms steps
 * and sleeps between steps so the player and network threads keep pace. log holds every request
 * the hosts server saw, so tests can check which lookups, playlists, segments and subtitles were
 * fetched. setUp resets Db, the log and the source cache and registers a video decoder; tearDown
 * destroys every player screen still alive.
 */
package com.velsafen.player.stream

import android.graphics.SurfaceTexture
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.os.Looper
import android.view.KeyEvent
import android.view.Surface
import android.view.View
import android.widget.TextView
import androidx.media3.common.C
import androidx.media3.common.Player
import app.stream.MediaSummary
import app.stream.MediaType
import app.stream.RankedSource
import app.stream.StreamProviders
import app.util.PlaybackUtils
import com.velsafen.player.HostsStandin
import com.velsafen.player.withRelay
import com.velsafen.player.data.freshDb
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class StreamPlayerActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The hosts server lives for the whole JVM, so its log spans tests unless setUp clears it.
     */
    private val log get() = HostsStandin.server.requests

    /**
     * Every player screen built by pressPlay, so tearDown can release those a test left running.
     */
    private val screens = mutableListOf<ActivityController<StreamPlayerActivity>>()

    @After
    fun tearDown() = screens.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }

    @Before
    fun setUp() {
        // Each reset keeps tests apart: a new Db, an empty request log so contains checks see only
        // this test, and an empty source cache so sources are fetched again instead of reused.
        freshDb(app)
        HostsStandin.server.requests.clear()
        StreamProviders.cache.clear()
        // API keys the screens read from the "onyx_stream" preferences before they call the lookup
        // and subtitle services.
        app.getSharedPreferences("onyx_stream", 0).edit().putString("tmdb_key", "standin-test-key")
            .putString("os_key", "standin-os-key").apply()
        // The device's part: an H.264 decoder (Robolectric's codec hands the samples through).
        val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, "video/avc") })
            .setProfileLevels(arrayOf(CodecProfileLevel().apply { profile = CodecProfileLevel.AVCProfileHigh; level = CodecProfileLevel.AVCLevel52 }))
            .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible)).build()
        // The decoder is registered under one name both in the codec list, so the player can
        // select it, and in ShadowMediaCodec with 200_000-byte input and output buffers and a
        // codec that copies each input buffer to the output unchanged.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("standin.avc.decoder").setCapabilities(caps).build())
        ShadowMediaCodec.addDecoder("standin.avc.decoder", ShadowMediaCodec.CodecConfig(200_000, 200_000) { i, o -> o.put(i) })
    }

    /** Opens the title's detail screen as a poster click does, waits for its Play button and presses it. */
    private fun openDetail(id: Int, tv: Boolean = false): ActivityController<StreamDetailActivity> {
        // Builds the same summary a poster carries; only the id and the type decide what is
        // fetched.
        val summary = MediaSummary(id, if (tv) MediaType.TV else MediaType.MOVIE, "Title $id", "2019", "", null, null, 7.0)
        return Robolectric.buildActivity(StreamDetailActivity::class.java, StreamDetailActivity.createStreamDetailIntent(app, summary)).setup()
    }

    private fun pressPlay(detail: ActivityController<StreamDetailActivity>): ActivityController<StreamPlayerActivity> {
        val d = detail.get()
        val deadline = System.currentTimeMillis() + 10_000
        // The Play button stays disabled until the detail screen has loaded, so this polls for up
        // to 10 s of real time, running main-looper tasks between checks.
        while (!d.binding.secondButton.isEnabled && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        d.binding.secondButton.performClick()
        // Pausing and stopping the detail screen mirrors the player covering it, and lets a later
        // test restart it as when coming back from the player.
        detail.pause().stop()
        return Robolectric.buildActivity(StreamPlayerActivity::class.java, shadowOf(d).nextStartedActivity).setup().also { screens.add(it) }
    }

    private fun play(id: Int, tv: Boolean = false) = pressPlay(openDetail(id, tv)).get()

    /** Runs the screen (clock, player thread, network) until [done] or [ms] of screen time. */
    private fun run(a: StreamPlayerActivity, ms: Long, done: () -> Boolean = { false }) {
        // left counts screen time, 50 ms per step, not wall time.
        var left = ms
        var surfaced: Any? = null
        while (left > 0 && !done()) {
            // The device's part: the display surface the video is drawn on.
            a.player?.let { if (surfaced !== it) { it.setVideoSurface(Surface(SurfaceTexture(1))); surfaced = it } }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // while a stream loads, screen time keeps to real time, so the network is not outrun by the clock
            Thread.sleep(if (a.webView == null && a.player?.playbackState != Player.STATE_READY) 50 else 3)
            left -= 50
        }
    }

    /**
     * Reads a float from the "onyx_stream_health" preferences, 0 when the key is absent, so > 0
     * proves the screen wrote it.
     */
    private fun health(key: String) = app.getSharedPreferences("onyx_stream_health", 0).getFloat(key, 0f)

    @Test
    fun playAsksTheSourceApiAndPlaysTheBestSource() {
        val a = play(900101)
        assertEquals("Finding the best source", a.overlayLine.text.toString())
        // The loading overlay hides once a source is playing.
        run(a, 20_000) { a.overlay.visibility == View.GONE }
        assertTrue(log.contains("GET api.framextv.tech/api/stream?type=movie&id=900101"))
        // The two direct renditions are ranked ahead of the four embed sources.
        assertEquals(listOf("framex-direct:Vega", "framex-direct:Orion", "framex", "vidy", "vidlink", "vidfast"), a.sources.map { (it as RankedSource).key })
        assertEquals("https://api.framextv.tech/hls/movie/900101/Vega/index.m3u8", a.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(log.contains("GET api.framextv.tech/hls/movie/900101/Vega/seg0.ts")) // the stand-in wants the source's Referer
        assertEquals(View.GONE, a.overlay.visibility)
        // A success writes an "ok_" and a "ttff_" value keyed by the source key.
        assertTrue(health("ok_framex-direct:Vega") > 0f && health("ttff_framex-direct:Vega") > 0f)
    }

    @Test
    fun aFailingFirstSourceFallsOverToTheNext() {
        val a = play(900102)
        run(a, 20_000) { a.attemptDone }
        // The first source fails and the screen moves to index 1, writing a failure mark for the
        // first source and a success mark for the second.
        assertEquals(1, a.currentIndex)
        assertEquals("framex-direct:Orion", a.currentSource.key)
        assertTrue(log.contains("GET api.framextv.tech/hls/movie/900102/Orion/seg0.ts"))
        assertTrue(health("fail_framex-direct:Vega") > 0f && health("ok_framex-direct:Orion") > 0f)
    }

    @Test
    fun withoutDirectSourcesEachEmbedPageIsTriedThenNothingIsPlaying() {
        val a = play(900104)
        val pages = mutableListOf<String>()
        // With no direct source the screen loads embed pages in a WebView; each new URL is
        // recorded once while it stays loaded, so pages lists the distinct pages tried in order.
        run(a, 90_000) {
            a.webView?.let { w -> shadowOf(w).lastLoadedUrl?.let { if (pages.lastOrNull() != it) pages.add(it) } }
            a.overlayLine.text.startsWith("Nothing")
        }
        assertEquals("Nothing is playing this right now. Try again in a bit.", a.overlayLine.text.toString())
        assertEquals(4, pages.size)
        assertTrue(pages.contains("https://framextv.tech/embed/movie/900104?autoplay=1&t=0"))
    }

    @Test
    fun progressSavedMidWayGivesResumeAndANewStartResumes() {
        val detail = openDetail(900101)
        val screen = pressPlay(detail)
        val a = screen.get()
        // Plays past 66 s before Back, so the saved position lies beyond 60 s.
        run(a, 75_000) { (a.player?.currentPosition ?: 0) > 66_000 }
        press(a, KeyEvent.KEYCODE_BACK)
        assertTrue(a.isFinishing)
        screen.pause().stop().destroy()
        // Restarting the detail screen refreshes its buttons as onResume does on return from the
        // player, so the second button now offers Resume.
        detail.restart().start().resume()
        val button = detail.get().binding.secondButton.text.toString()
        assertTrue(button, button.startsWith("Resume"))
        val again = pressPlay(detail).get()
        run(again, 10_000) { again.player != null }
        // The second start carries the saved position in the request and the player seeks past 60
        // s.
        assertTrue(again.request.resumeSeconds > 60)
        assertTrue(again.player!!.currentPosition > 60_000)
    }

    @Test
    fun aSubtitleIsFetchedInThePreferredLanguage() {
        // what choosing French subtitles on an earlier title left (SubtitlesKt.saveSubtitleSelection)
        app.getSharedPreferences("onyx_stream_subs", 0).edit().putBoolean("on", true).putString("lang", "fr").apply()
        val a = play(900103)
        run(a, 20_000) { selectedText(a) != null }
        // Subtitles are searched by the saved language, then a download is requested by POST, then
        // the file itself is fetched.
        assertTrue(log.contains("GET api.opensubtitles.com/api/v1/subtitles?languages=fr&order_by=download_count&tmdb_id=900103"))
        assertTrue(log.contains("POST api.opensubtitles.com/api/v1/download"))
        assertTrue(log.contains("GET api.opensubtitles.com/download/7300101/7300101.fr.srt")) // trusted, not machine-translated
        assertEquals("fr", selectedText(a)!!.language)
        // The track id carries "os:" for subtitles fetched from the subtitle service.
        assertTrue(selectedText(a)!!.id!!.contains("os:"))
    }

    /**
     * Returns the format of the selected track in the first selected text group, or null while no
     * text track is selected.
     */
    private fun selectedText(a: StreamPlayerActivity) = a.player?.currentTracks?.groups
        ?.firstOrNull { it.type == C.TRACK_TYPE_TEXT && it.isSelected }?.let { g -> (0 until g.length).first { g.isTrackSelected(it) }.let { g.getTrackFormat(it) } }

    private fun press(a: StreamPlayerActivity, key: Int) {
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
        // Running the main looper after the key pair lets the screen's posted work finish before
        // the test reads the panel.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theMenuSetsSubtitlesTimingSizePictureSpeedAndSource() {
        val a = play(900101)
        // The menu is opened only once text tracks exist, so the Subtitles page has languages to
        // list.
        run(a, 20_000) { a.attemptDone && a.player!!.currentTracks.groups.any { it.type == C.TRACK_TYPE_TEXT } }
        press(a, KeyEvent.KEYCODE_MENU)
        assertEquals(listOf("PLAYBACK SETTINGS", "Subtitles  \u203a", "Playback  \u203a", "Picture  \u203a", "Source  \u203a"), rows(a))
        click(a, "Subtitles  \u203a")
        click(a, "Spanish")
        run(a, 5_000) { selectedText(a)?.language == "es" }
        assertEquals("es", selectedText(a)!!.language)
        // The choice for this title is stored as "language|flag|label" under "t_MOVIE_<id>".
        assertEquals("es|false|Spanish", app.getSharedPreferences("onyx_stream_subs", 0).getString("t_MOVIE_900101", null))
        press(a, KeyEvent.KEYCODE_MENU)
        click(a, "Subtitles  \u203a")
        // The timing row is found by its content description because its text changes with each
        // step.
        val timing = (0 until a.settingsPanel.childCount).map { a.settingsPanel.getChildAt(it) }.first { it.contentDescription == "Subtitle timing" }
        timing.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertEquals("\u2039    0.1s later    \u203a", (timing as TextView).text.toString())
        // One step right moves subtitles 0.1 s later, stored as 100_000, that is, in microseconds.
        assertEquals(100_000L, app.getSharedPreferences("onyx_stream_subs", 0).getLong("off_MOVIE_900101", 0))
        click(a, "Large")
        // "Large" stores size 2; 1 is the value used when nothing is stored.
        assertEquals(2, app.getSharedPreferences("onyx_stream_subs", 0).getInt("size", 1))
        press(a, KeyEvent.KEYCODE_MENU)
        click(a, "Picture  \u203a")
        click(a, "Zoom")
        // 4 is the player view's zoom resize mode.
        assertEquals(4, a.videoView.resizeMode)
        press(a, KeyEvent.KEYCODE_MENU)
        click(a, "Playback  \u203a")
        click(a, "1.5x")
        assertEquals(1.5f, a.player!!.playbackParameters.speed)
        press(a, KeyEvent.KEYCODE_MENU)
        click(a, "Source  \u203a")
        press(a, KeyEvent.KEYCODE_BACK) // a page goes back to the first page, which Back closes
        assertEquals("PLAYBACK SETTINGS", rows(a).first())
        click(a, "Source  \u203a")
        click(a, "Source 1  \u00b7  1080p \u00b7 Vega") // the one playing: nothing to do
        // Picking the source already playing leaves the index at 0 and starts nothing.
        assertEquals(0, a.currentIndex)
        press(a, KeyEvent.KEYCODE_MENU)
        click(a, "Source  \u203a")
        click(a, "Source 2  \u00b7  720p \u00b7 Orion")
        // Picking another source shows the loading overlay again while it starts.
        assertEquals(View.VISIBLE, a.overlay.visibility)
        run(a, 20_000) { a.attemptDone }
        assertEquals("framex-direct:Orion", a.currentSource.key)
    }

    @Test
    fun audioLanguagesInGroupsOfTheirOwnAreOfferedInTheMenu() {
        val a = play(900105) // each language is a rendition of its own (streams.json)
        // Both audio renditions must appear as separate groups before the menu can offer an Audio
        // page.
        run(a, 20_000) { a.attemptDone && a.player!!.currentTracks.groups.count { it.type == C.TRACK_TYPE_AUDIO } == 2 }
        press(a, KeyEvent.KEYCODE_MENU)
        assertTrue(rows(a).toString(), rows(a).contains("Audio  \u203a"))
    }

    /**
     * Every child of the panel is treated as a TextView and read by its exact text, header
     * included.
     */
    private fun rows(a: StreamPlayerActivity) = (0 until a.settingsPanel.childCount).map { (a.settingsPanel.getChildAt(it) as TextView).text.toString() }

    private fun click(a: StreamPlayerActivity, row: String) {
        (0 until a.settingsPanel.childCount).map { a.settingsPanel.getChildAt(it) }.first { (it as TextView).text.toString() == row }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anEpisodesIntroOffersSkipIntro() {
        val a = play(910201, tv = true)
        run(a, 30_000) { a.skipButton?.text == "Skip Intro" }
        // The intro is looked up by title id, season and episode.
        assertTrue(log.contains("GET api.theintrodb.org/v2/media?tmdb_id=910201&season=1&episode=1"))
        assertEquals("Skip Intro", a.skipButton?.text)
        a.skipButton!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The skip must move playback to 20 s or later.
        assertTrue(a.player!!.currentPosition >= 20_000)
    }

    @Test
    fun withARelaySetTheSourceAndItsSegmentsComeThroughIt() = withRelay { relay ->
        val a = play(900101)
        // The player is built while RelayConfig points at the relay, so its fetches go through the
        // relay.
        run(a, 20_000) { a.overlay.visibility == View.GONE }
        // the playlist's relative segment links resolve against the source's address, not the relay's
        assertTrue(relay.requests.contains("GET https://api.framextv.tech/hls/movie/900101/Vega/seg0.ts"))
    }

    @Test
    fun theEndOfAnEpisodeStartsTheNext() {
        val a = play(910201, tv = true)
        var card = ""
        run(a, 60_000) {
            // The Up Next card shows the next episode's label in the panel's second child; the
            // last label seen is kept until the next screen starts.
            a.pickerPanel?.let { card = (it.getChildAt(1) as TextView).text.toString() }
            shadowOf(a).peekNextStartedActivity() != null
        }
        assertEquals("S1 E2  \u00b7  Manifest", card)
        val next = shadowOf(a).nextStartedActivity
        assertEquals(2, next.getIntExtra("episode", 0))
        assertTrue(a.isFinishing)
        // the finishing screen neither saves over the watched mark nor starts the next episode again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertTrue(PlaybackUtils.isWatched(app, a.request))
        assertEquals(null, shadowOf(a).peekNextStartedActivity())
    }

    @Test
    fun backOnUpNextKeepsWatchingAndTheEndClosesThePlayer() {
        val a = play(910201, tv = true)
        run(a, 40_000) { a.pickerPanel != null }
        // Back on the Up Next panel closes only the panel; playback keeps going on this screen.
        press(a, KeyEvent.KEYCODE_BACK)
        assertEquals(null, a.pickerPanel)
        assertTrue(!a.isFinishing)
        // Once dismissed, reaching the episode's end finishes the player without starting the next
        // episode.
        run(a, 60_000) { a.isFinishing }
        assertTrue(a.isFinishing)
        assertEquals(null, shadowOf(a).peekNextStartedActivity())
    }
}
