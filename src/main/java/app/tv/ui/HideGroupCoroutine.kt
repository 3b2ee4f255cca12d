package app.tv.ui

import app.net.ViewUtils
import com.velsafen.player.data.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Hide a group, then reload the group list. */
class HideGroupCoroutine(
    private val fragment: LiveChannelsFragment,
    private val adapter: CategoryAdapter,
    private val category: Category,
) {

    suspend operator fun invoke(): Unit {
        // The row of the hidden group; after the reload the next group takes its place.
        val position = fragment.categories.indexOfFirst { it.id == category.id } + 1
        // The hide finishes before the refetch, so the reloaded list reflects it.
        withContext(Dispatchers.IO) { HideCategoryAction(fragment, category)() }
        ViewUtils.showToast(fragment.requireContext(), "Group hidden. Restore from Settings.")
        // Re-fetch the group list and refresh the adapter.
        val groups = withContext(Dispatchers.IO) { LiveCategoriesJob(fragment)() }
        fragment.categories = groups
        // The whole list was replaced, so the adapter is fully rebound.
        adapter.notifyDataSetChanged()
        // Hiding the group at index 2 gives position 3, which after the reload holds the next
        // group. For the last group, the new size caps it. A group not found gives position 0.
        LiveChannelsFragment.queueFocusRequest(fragment, fragment.binding.channelList, minOf(maxOf(position, 0), fragment.categories.size))
    }
}
