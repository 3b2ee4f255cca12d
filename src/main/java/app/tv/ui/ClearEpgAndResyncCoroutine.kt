package app.tv.ui

import com.velsafen.player.sync.ImportService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Run [ClearEpgAction] off the main thread, then start a forced import. */
class ClearEpgAndResyncCoroutine(private val host: SettingsFragment) {

    suspend operator fun invoke(): Unit {
            // The import starts only after the clear has finished.
            withContext(Dispatchers.IO) { ClearEpgAction(host)() }
            // requireContext throws if the fragment was detached while the clear ran. The import
            // is then not started.
            ImportService.start(
                host.requireContext(),
                withEpg = true,
            )
        }
}
