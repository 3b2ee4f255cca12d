/*
 * Reloads live categories in the background, and only when the list differs does it swap the list
 * in and refresh the adapter while keeping focus on the same group. Afterwards, if no group is
 * selected and the channel list is empty, it falls back to All.
 */
package app.tv.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LiveChannelsFragment.refreshCategories() {
        val fresh = withContext(Dispatchers.IO) { LiveCategoriesJob(this@refreshCategories)() }
        if (binding == null) return
        if (fresh != categories) {
            // Capture the focused position and its group id before notifying.
            var oldFocusedIdx = -1
            binding.channelList.focusedChild?.let { oldFocusedIdx = binding.channelList.getChildAdapterPosition(it) }
            // Position 0 precedes the categories, so focus at position 3 maps to category 2, and
            // focus on position 0 yields no group id.
            val oldFocusedGroupId = if (oldFocusedIdx > 0) categories.getOrNull(oldFocusedIdx - 1)?.id else null

            categories = fresh
            categoryAdapter.notifyDataSetChanged()

            if (oldFocusedIdx >= 0) {
                val list = binding.channelList
                val newIdx = oldFocusedGroupId?.let { id -> categories.indexOfFirst { it.id == id } } ?: -1
                // If that group vanished, or position 0 had focus, focus returns to position 0.
                val newPos = if (newIdx >= 0) newIdx + 1 else 0
                // Restore the position while focus is still in the list, so focus elsewhere is
                // not taken.
                if (list.hasFocus()) {
                    list.scrollToPosition(newPos)
                    LiveChannelsFragment.queueFocusRequest(this, list, newPos)
                }
            }
        }

        if (selectedGroupId == null && channelAdapter.itemCount == 0) {
            LiveChannelsFragment.selectGroup(this, null)
        }
    }
