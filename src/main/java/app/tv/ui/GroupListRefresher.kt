/*
 * Runs GroupListLoader on the IO dispatcher and then returns to the caller's context. An empty
 * result shows the footer in place of the list; otherwise the list gets a new GuideRowAdapter.
 */
package app.tv.ui

import android.view.View
import com.velsafen.player.ui.TvRecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the groups off the main thread, then fills the list on it. */
suspend fun GroupListRefresher(owner: HomeFragment) {
    val groups = withContext(Dispatchers.IO) { GroupListLoader(owner) }
    // The fragment may detach or lose its view while loading, so a stale binding is never touched.
    if (!owner.isAdded) return
    val b = owner.binding ?: return
    if (groups.isEmpty()) {
        b.footer.visibility = View.VISIBLE
        b.content.visibility = View.GONE
        return
    }
    b.footer.visibility = View.GONE
    b.content.visibility = View.VISIBLE
    // This is read before the adapter is swapped, because replacing it can drop focus.
    val hadFocus = b.content.hasFocus()
    (b.content as TvRecyclerView).adapter = GuideRowAdapter(owner, groups)
    if (hadFocus) b.content.post { owner.focusTabByScope() }
}
