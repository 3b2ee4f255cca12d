/*
 * Constructs a ScanFinderJob for the activity on the IO dispatcher and waits for that to finish.
 */
package app.tv.ui

import com.velsafen.player.ui.FinderActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun runFinder(activity: FinderActivity) {
    withContext(Dispatchers.IO) { ScanFinderJob(activity) }
}
