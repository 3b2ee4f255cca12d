package app.tv.ui

import com.velsafen.player.data.Prefs
import com.velsafen.player.ui.MainActivity
import com.velsafen.player.sync.ImportService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Run [WipeAllAction] off the main thread, then switch playlists, reset the import times and start a forced sync. */
class SwitchPlaylistCoroutine(private val index: Int, private val host: SettingsFragment) {

    suspend operator fun invoke(): Unit {
            // The wipe finishes before the playlist index changes.
            withContext(Dispatchers.IO) { WipeAllAction(host)() }
            Prefs.INSTANCE.switchPlaylist(index)
            // Both import times are reset, so the new playlist's sync and EPG import count as
            // never run.
            Prefs.INSTANCE.lastImportEpoch = 0L
            Prefs.INSTANCE.lastEpgImportEpoch = 0L
            ImportService.start(
                host.requireContext(),
                withEpg = true,
            )
            (host.activity as? MainActivity)?.selectSection("home")
            // The message and summary update come after the sync has started.
            host.showMessage("Switching playlist - syncing…")
            host.updateSummary()
        }
}
