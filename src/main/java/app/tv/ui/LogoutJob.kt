/*
 * Logs out by running ClearCredentialsJob off the main thread and clearing the saved credentials.
 * It then opens LoginActivity in a new task that replaces the existing back stack.
 */
package app.tv.ui

import android.content.Intent
import com.velsafen.player.data.Prefs
import com.velsafen.player.ui.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LogoutJob(private val host: SettingsFragment) {
  suspend fun run() {
    withContext(Dispatchers.IO) { ClearCredentialsJob(host).run() }
    Prefs.INSTANCE.credentials = null
    host.startActivity(
        Intent(host.requireContext(), LoginActivity::class.java).addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
    )
  }
}
