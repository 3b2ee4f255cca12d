package app.tv.ui

import app.sync.CategoryCache
import com.velsafen.player.ui.MainActivity

internal suspend fun launchMain(activity: MainActivity) {
    // Starts the main screen each time the cache state becomes Ready; collection runs until
    // cancelled.
    CategoryCache.state.collect { state -> if (state is Ready) startMain(activity, state.mode) }
}
