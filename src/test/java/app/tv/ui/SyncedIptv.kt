package app.tv.ui

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velsafen.player.R
import com.velsafen.player.data.Prefs
import com.velsafen.player.data.freshDb
import com.velsafen.player.ui.MainActivity
import org.robolectric.Robolectric
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import standin.IptvServer
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** Signs alice in to the IPTV stand-in at [server] and syncs its library into a fresh Db, as the sync service does. */
fun syncLibrary(app: Context, server: String) {
    // The Db is replaced before sign-in, so the sync fills an empty library.
    freshDb(app)
    signInAndSync(server)
    // Seconds since the epoch, as the library sync records it.
    Prefs.INSTANCE.lastImportEpoch = System.currentTimeMillis() / 1000
}

/** Runs the main looper for [ms] while background work goes on. */
private fun idleFor(ms: Long) {
    val deadline = System.currentTimeMillis() + ms
    // do-while, so the looper idles at least once even when [ms] is 0 or less.
    do { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } while (System.currentTimeMillis() < deadline)
}

/** Starts the IPTV stand-in on a copy of its data that [edit] changed first. */
fun startPanel(edit: (JSONObject) -> Unit): IptvServer {
    val dir = Files.createTempDirectory("iptv")
    // The path is relative to the working directory. [edit] changes only the parsed copy; the file
    // under stubs is left as it is.
    val data = JSONObject(File("stubs/server/iptv.json").readText()).also(edit)
    Files.writeString(dir.resolve("iptv.json"), data.toString())
    // The clips sit beside the edited data in the temporary directory.
    for (clip in listOf("clip.ts", "clip.mp4")) Files.copy(File("stubs/server/$clip").toPath(), dir.resolve(clip))
    System.setProperty("standin.dir", dir.toString())
    // The property is set only around start() and is cleared even if start() throws, so later
    // servers read their default data. Port 0 lets the server pick its own port, which baseUrl()
    // then reports.
    try { return IptvServer.start(0) } finally { System.clearProperty("standin.dir") }
}

/** Runs a few frames of the main looper's clock, so that views lay out and posted work runs. */
fun frames() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

/** The row at [position], scrolled into view and laid out (the main looper's clock runs a few frames). */
fun RecyclerView.rowAt(position: Int): View {
    scrollToPosition(position)
    frames()
    // The !! fails if the row has no bound holder after the frames.
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** Starts the main screen, clicks IPTV in the sidebar and then [tab]'s tab; returns the shell. */
fun openIptvTab(tab: String): Pair<MainActivity, IptvFragment> {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Real time between steps lets background loads finish before the next click.
    idleFor(200)
    activity.sectionViews.getValue("iptv").performClick()
    idleFor(200)
    // The cast fails if main_content holds anything but the IPTV shell.
    val shell = activity.supportFragmentManager.findFragmentById(R.id.main_content) as IptvFragment
    shell.tabViews.getValue(tab).performClick()
    idleFor(200)
    return activity to shell
}

/** The fragment the shell shows under its tabs. */
inline fun <reified T> IptvFragment.tab(): T = childFragmentManager.findFragmentById(R.id.tab_content) as T

/** A picture of [activity]'s screen under /tmp (needs @GraphicsMode(NATIVE)), for a look by eye. */
fun picture(activity: Activity, path: String) {
    val root = activity.window.decorView
    // The decor view must already be laid out. A zero width or height makes createBitmap throw.
    val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bmp))
    File(path).outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
