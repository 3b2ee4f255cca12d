package app.tv.ui

import app.compat.LifecycleScopes

suspend fun ListSyncCollector(owner: ListOwner) {
    // Collection runs only while the owner is started.
    LifecycleScopes.whenStarted(owner.lifecycleOwner()) {
        DeferredActionRunner(owner)
    }
}
