package app.tv.ui

import app.net.HttpClients
import app.stream.Portal
import app.stream.SwitchLambda
import com.velsafen.player.data.Prefs
import com.velsafen.player.ui.FinderActivity
import java.util.concurrent.TimeUnit
import okhttp3.Request
import scan.ScanProgress

/**
 * The portal scan: loads the list of portal hosts (one address a line) from the `portal_list_url`
 * preference, then checks each host in turn. A host is alive when it answers HTTP at all; its
 * latency is the time that answer took. After each host the working portals so far, fastest first,
 * go to the screen through SwitchLambda kind 4. A list that can't be loaded ends with a total of 0.
 */
fun ScanFinderJob(activity: FinderActivity) {
    // Every network call here blocks, so this runs off the main thread.
    val report = SwitchLambda(4, activity)
    val hosts = try {
        HttpClients.default.newCall(Request.Builder().url(Prefs.INSTANCE.portalListUrl).build()).execute().use { response ->
            if (response.isSuccessful) response.body!!.string().lines().map { it.trim() }.filter { it.isNotEmpty() } else emptyList()
        }
    } catch (e: Exception) {
        emptyList()
    }
    if (hosts.isEmpty()) {
        report.invoke(ScanProgress(emptyList(), 0, 0, 0, true))
        return
    }
    val probe = HttpClients.default.newBuilder()
        .connectTimeout(3, TimeUnit.SECONDS)
        .readTimeout(3, TimeUnit.SECONDS)
        .build()
    val found = ArrayList<Portal>()
    hosts.forEachIndexed { index, host ->
        val started = System.nanoTime()
        val alive = try {
            // Any HTTP answer counts, error statuses included; only no answer within the 3-second
            // limits marks a host dead.
            probe.newCall(Request.Builder().url(host).build()).execute().close()
            true
        } catch (e: Exception) {
            false
        }
        if (alive) {
            // Latency in whole milliseconds: 250,400,000 ns gives 250.
            found.add(Portal(host, TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - started)))
            found.sortBy { it.latencyMs }
        }
        // A copy is sent so later hosts don't change a list the screen holds; the last host marks
        // the scan done.
        report.invoke(ScanProgress(ArrayList(found), index + 1, hosts.size, found.size, index == hosts.size - 1))
    }
}
