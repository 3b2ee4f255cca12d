/*
 * Runs WipeAllAction on the IO dispatcher, then starts the import service with true. If the host
 * sits in a MainActivity, it switches to the home section, and it then refreshes the summary.
 */
package app.tv.ui

import com.velsafen.player.sync.ImportService
import com.velsafen.player.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WipeAndResyncJob(private val host: SettingsFragment) {
  suspend fun run() {
    withContext(Dispatchers.IO) { WipeAllAction(host)() }
    ImportService.start(host.requireContext(), true)
    (host.activity as? MainActivity)?.selectSection("home")
    host.updateSummary()
  }
}
