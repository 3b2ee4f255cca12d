package app.tv.ui

import app.sync.CategoryCache
import com.velsafen.player.ui.MainActivity

internal suspend fun launchMain(activity: MainActivity) {
    // Shows every sync state in the main screen's import banner; collection runs until
    // cancelled.
    CategoryCache.loadState.collect { state -> activity.showSyncStatus(state) }
}
