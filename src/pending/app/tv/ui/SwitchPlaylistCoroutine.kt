package app.tv.ui

import com.velsafen.player.data.Prefs
import com.velsafen.player.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Run [WipeAllAction] off the main thread, then switch playlists, reset the import times and start a forced sync. */
class SwitchPlaylistCoroutine(private val index: Int, private val activity: HostActivity) {

    suspend operator fun invoke(): Unit {
            // The wipe finishes before the playlist index changes.
            withContext(Dispatchers.IO) { WipeAllAction(activity)() }
            Prefs.switchPlaylist(index)
            // Both import times are reset, so the new playlist's sync and EPG import count as
            // never run.
            Prefs.lastImportEpoch = 0L
            Prefs.lastEpgImportEpoch = 0L
            ImportLauncher.startImport(
                activity.requireContext(),
                force = true,
            )
            (activity.activity as? MainActivity)?.selectSection("home")
            // The dialog and summary update come after the sync has started.
            activity.showPinDialog("Switching playlist - syncing…")
            activity.updateSummary()
        }
}
