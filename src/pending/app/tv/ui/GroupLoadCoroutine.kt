package app.tv.ui

import com.velsafen.player.data.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Hide a group, then reload the group list. */
class GroupLoadCoroutine(
    private val fragment: LiveChannelsFragment,
    private val adapter: CategoryAdapter,
    private val category: Category,
) {

    suspend operator fun invoke(): Unit {
        // The hide finishes before the refetch, so the reloaded list reflects it.
        withContext(Dispatchers.IO) { CategoriesForTypeRetryJob(fragment, category)() }
        ViewUtils.toast(fragment.requireContext(), "Group hidden. Restore from Settings.")
        // Re-fetch the group list and refresh the adapter.
        val groups = withContext(Dispatchers.IO) { LiveCategoriesJob(fragment)() }
        fragment.categories = groups
        // The whole list was replaced, so the adapter is fully rebound.
        adapter.notifyDataSetChanged()
        LiveChannelsFragment.queueFocusRequest(fragment, null)
    }
}
