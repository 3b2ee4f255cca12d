package app.tv.ui

import app.sync.CategoryCache

/** Reacts to every emission of the category state; suspends until cancelled. */
suspend fun DeferredActionRunner(owner: HomeFragment) {
    // Each emission only schedules work, so bursts of updates can be coalesced.
    CategoryCache.loadState.collect {
        owner.deferGroupRefresh()
        owner.deferLoad()
    }
}
