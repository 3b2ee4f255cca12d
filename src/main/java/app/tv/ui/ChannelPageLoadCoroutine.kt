/*
 * Loads one more page of channel rows and appends it to the live-channel adapter. The current row
 * count and the time in seconds go to LoadChannelPageAction on the IO dispatcher. The rows are
 * added and announced as an inserted range only while the fragment is attached and has a binding,
 * and channelLoadJob is cleared afterwards whether or not rows were added.
 */
package app.tv.ui

import android.util.Log
import com.velsafen.player.data.ChannelRow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChannelPageLoadCoroutine(
    private val owner: LiveChannelsFragment,
) {
    suspend fun run() {
        @Suppress("UNCHECKED_CAST")
        val items = owner.channelAdapter.items as ArrayList<ChannelRow>
        val current = items.size
        val now = System.currentTimeMillis() / 1000
        val page = withContext(Dispatchers.IO) {
            LoadChannelPageAction(owner, current, now).run()
        }
        if (owner.isAdded && owner.binding != null) {
            val adapter = owner.channelAdapter
            // The size is read again after loading so the insert range starts where the list
            // actually ends, e.g. 40 rows plus a page of 20 notifies positions 40 to 59.
            val before = items.size
            items.addAll(page)
            adapter.notifyItemRangeInserted(before, page.size)
            if (owner.selectedGroupId == "1") {
                Log.i(
                    "OnyxLiveBoundary",
                    "group=1 name=Sports total=${owner.visibleChannelLimit} " +
                        "adapterCount=${items.size} adapterLastPosition=${items.size - 1} " +
                        "adapterLastRow=${page.lastOrNull()?.num ?: -1}"
                )
            }
        }
        owner.channelLoadJob = null
    }
}
