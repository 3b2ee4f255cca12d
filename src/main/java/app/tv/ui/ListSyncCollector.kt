/*
 * Collects category updates through DeferredActionRunner, pausing while the view lifecycle is
 * below started.
 */
package app.tv.ui

import androidx.lifecycle.whenStarted

suspend fun ListSyncCollector(owner: HomeFragment) {
    @Suppress("DEPRECATION")
    owner.viewLifecycleOwner.whenStarted {
        DeferredActionRunner(owner)
    }
}
