package app.tv.ui

import app.stream.SeasonListUpdate
import com.velsafen.player.ui.FinderActivity
import scan.ScanProgress

/**
 * The portal scan. No portal list is configured anywhere, so there are no hosts to check: the scan
 * reports at once that it finished without a list.
 */
fun ScanFinderJob(activity: FinderActivity) {
    val progress = ScanProgress(emptyList(), 0, 0, 0, true)
    activity.runOnUiThread(SeasonListUpdate(activity, 4, progress))
}
