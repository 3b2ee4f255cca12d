package app.tv.ui

import android.content.Intent
import android.view.View
import com.velsafen.player.data.Credentials
import com.velsafen.player.data.Prefs
import com.velsafen.player.sync.ImportService
import com.velsafen.player.ui.LoginActivity
import com.velsafen.player.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The sign-in started by LoginActivity.attemptLogin: checks the account off the main thread, then
 * either saves it as the active playlist, starts the library sync and opens the main screen, or
 * shows the server's reason and gives the button back.
 */
class LoginContinuation(
    private val activity: LoginActivity,
    private val server: String,
    private val username: String,
    private val password: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The outcome is read on the IO thread: handed back as it is, an unboxed failed Result would
        // be rethrown by withContext.
        val failure = withContext(Dispatchers.IO) {
            LoginActivity.loginFailure(AuthenticateCoroutine(server, username, password, null).invoke(this, null))
        }
        // The check can outlast the screen; a closed activity gets neither the error nor the next
        // screen.
        if (activity.isFinishing || activity.isDestroyed) return
        if (failure != null) {
            // A failure gives the form back: the spinner is hidden and the button can be pressed
            // again.
            activity.binding.progressBar.visibility = View.GONE
            activity.binding.actionButton.isEnabled = true
            activity.showError(failure.message ?: "Login failed")
            return
        }
        val addMode = activity.intent.getBooleanExtra("add_mode", false)
        // Saving makes the account the active playlist (added, or replacing the same server and user).
        Prefs.INSTANCE.credentials = Credentials(server, username, password)
        // An added playlist replaces the library of the one shown before.
        ImportService.start(activity, withEpg = true, wipe = addMode)
        val main = Intent(activity, MainActivity::class.java)
        // From Settings (add mode) the main screen under this one is rebuilt rather than stacked twice.
        if (addMode) main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The sign-in screen finishes once the main screen is started, so Back doesn't return to
        // it.
        activity.startActivity(main)
        activity.finish()
    }
}
