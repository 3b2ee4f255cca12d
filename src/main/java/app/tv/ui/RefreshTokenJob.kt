package app.tv.ui

import app.tv.data.ContentRepository

// Reacts to every repository update; the shared flow never completes.
suspend fun IptvFragment.collectUpdates() {
        // Suspends until the calling coroutine is cancelled and never returns on its own.
        ContentRepository.updates.collect { refresh() }
    }
