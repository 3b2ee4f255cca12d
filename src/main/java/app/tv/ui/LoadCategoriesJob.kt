/*
 * Loads the live categories off the main thread, installs a fresh category adapter, then selects
 * either the group named by the "group" argument or the All view. A matched group is highlighted,
 * scrolled to and queued for focus, and an unknown or missing id falls back to All.
 */
package app.tv.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LiveChannelsFragment.loadCategories() {
        val categories = withContext(Dispatchers.IO) { LiveCategoriesJob(this@loadCategories)() }
        this.categories = categories
        this.categoryAdapter = CategoryAdapter(this)
        binding.channelList.adapter = categoryAdapter

        // Reset selection to the requested group (or "All")
        val groupId = arguments?.getString("group")
        val initialIndex = if (groupId != null) {
            categories.indexOfFirst { it.id == groupId }
        } else -1
        if (initialIndex >= 0) {
            // Adapter position 0 comes before the categories, so category index i sits at position
            // i+1; for example, index 2 becomes position 3.
            val position = initialIndex + 1
            val previous = categoryAdapter.selectedPosition
            categoryAdapter.selectedPosition = position
            categoryAdapter.notifyItemChanged(previous)
            categoryAdapter.notifyItemChanged(position)
            LiveChannelsFragment.selectGroup(this, groupId)
            binding.channelList.scrollToPosition(position)
            LiveChannelsFragment.queueFocusRequest(this, binding.channelList, position)
        } else {
            LiveChannelsFragment.selectGroup(this, null) // show All
        }
    }
