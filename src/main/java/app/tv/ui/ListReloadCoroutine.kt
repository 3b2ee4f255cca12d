/*
 * Loads recordings on the IO dispatcher, replaces the owner's list contents in place, refreshes
 * the adapter and shows the empty text only when no recordings remain.
 */
package app.tv.ui

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListReloadCoroutine(
    private val owner: RecordingsFragment,
) {
    suspend fun run() {
        val loaded = withContext(Dispatchers.IO) { LoadRecordingsAction(owner).run() }
        owner.recordings.clear()
        owner.recordings.addAll(loaded)
        owner.adapter.notifyDataSetChanged()
        owner.binding!!.emptyText.visibility = if (owner.recordings.isEmpty()) View.VISIBLE else View.GONE
    }
}
