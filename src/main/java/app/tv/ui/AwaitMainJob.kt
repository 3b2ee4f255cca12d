package app.tv.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velsafen.player.ui.MainActivity

internal suspend fun awaitMain(activity: MainActivity) {
    // Collection runs only while started, and it restarts each time the activity starts again.
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) { launchMain(activity) }
}

/** The main screen's launch of [awaitMain], as MainActivity builds it (with an unused completion). */
class AwaitMainJob(
    private val activity: MainActivity,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = awaitMain(activity)
}
