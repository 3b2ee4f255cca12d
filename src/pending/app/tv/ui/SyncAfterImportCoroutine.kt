package app.tv.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Run [ClearEpgAction] off the main thread, then start a forced import. */
class SyncAfterImportCoroutine(private val activity: HostActivity) {

    suspend operator fun invoke(): Unit {
            // The import starts only after the clear has finished.
            withContext(Dispatchers.IO) { ClearEpgAction(activity)() }
            ImportLauncher.startImport(
                activity.requireContext(),
                force = true,
            )
        }
}
