package app.tv.ui

/**
 * The stored side of signing out, run off the main thread: the signed-out account's library is
 * wiped, so the next account never sees its channels or titles.
 */
class ClearCredentialsJob(private val host: SettingsFragment) {
    fun run() {
        // The whole stored library goes, not just the credentials.
        WipeAllAction(host).invoke()
    }
}
