package app.tv.data

import app.sync.CategoryCache
import app.sync.SyncStatus
import kotlinx.coroutines.flow.StateFlow

/** The library's update stream: every state of the library sync (CategoryCache). */
object ContentRepository {
    /**
     * Read through on each access. Nothing is stored here, so CategoryCache stays the only owner
     * of the state.
     */
    val updates: StateFlow<SyncStatus> get() = CategoryCache.loadState
}
