package app.tv.ui

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChannelPageLoadCoroutine(
    private val owner: LiveChannelsFragment,
) {
    suspend fun run() {
        // The current item count is the offset of the next page to load.
        val current = owner.channelAdapter.items.size
        val now = System.currentTimeMillis() / 1000
        val page = withContext(Dispatchers.IO) {
            LoadChannelPageAction(owner, current, now).run()
        }
        // The page is dropped if the view went away during the IO load, but the job is still
        // cleared below.
        if (owner.isReady() && owner.binding != null) {
            val adapter = owner.channelAdapter
            val before = adapter.items.size
            adapter.items.addAll(page)
            // Only the appended range is announced, so existing rows keep their focus and
            // position.
            adapter.notifyItemRangeInserted(before, page.size)
            if (owner.selectedGroupId == "1") {
                Log.i(
                    "OnyxLiveBoundary",
                    "group=1 name=Sports total=${owner.visibleChannelLimit} " +
                        "adapterCount=${adapter.items.size} adapterLastPosition=${adapter.items.size - 1} " +
                        "adapterLastRow=${page.lastOrNull()?.num ?: -1}"
                )
            }
        }
        // Clearing the job reference on every path allows the next page load to start.
        owner.channelLoadJob = null
    }
}
