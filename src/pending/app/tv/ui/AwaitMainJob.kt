package app.tv.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velsafen.player.ui.MainActivity

internal suspend fun awaitMain(activity: MainActivity) {
    // Collection runs only while started, and it restarts each time the activity starts again.
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) { launchMain(activity) }
}
