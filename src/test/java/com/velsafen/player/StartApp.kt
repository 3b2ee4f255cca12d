package com.velsafen.player

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.IptvServer
import java.io.File

/**
 * The start (README): the stand-ins up and the settings and the relay pointed at them, the launcher activity that the manifest names on a
 * TV-sized screen under Robolectric, and a picture of the screen in target/start.png. Not a test;
 * run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() = withRelay { relay ->
        val iptv = IptvServer.start(Integer.getInteger("standin.port", 8080))
        // Reading the property starts the hosts server if it is not up yet.
        HostsStandin.server
        val app = RuntimeEnvironment.getApplication()
        // Settings that point the app at the stand-ins, as a user's settings point it at a server.
        app.getSharedPreferences("onyx_prefs", 0).edit().putString("portal_list_url", iptv.baseUrl() + "/portals.txt").commit()
        app.getSharedPreferences("onyx_stream", 0).edit().putString("os_key", "standin-os-key").commit()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The launcher is resolved from the manifest. The !! fails if no activity takes
        // MAIN/LAUNCHER.
        val launcher = app.packageManager.resolveActivity(main, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(launcher) as Class<Activity>, main).setup().get()
        // Posted work runs before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // Real pixels need the class's NATIVE graphics mode.
        view.draw(Canvas(bitmap))
        val png = File("target/start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Started $launcher; IPTV stand-in at ${iptv.baseUrl()}; relay stand-in at ${relay.baseUrl()}; screen saved to ${png.absolutePath}")
        // The IPTV server is stopped here only on success. withRelay stops the relay in every
        // case.
        iptv.stop()
    }
}
