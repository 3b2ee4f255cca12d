package app.tv.ui

import app.stream.ActionFunction
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Opens one group of the live channel list (null = all channels), as LiveChannelsFragment.selectGroup
 * launches it: counts the group's channels, so that paging goes on until all of them are shown,
 * then loads the first page, or says that the group is empty. A failure shows the error with a
 * retry that selects the group again.
 */
class GroupSelectCoroutine(
    private val fragment: LiveChannelsFragment,
    private val groupId: String?,
) {
    suspend fun run() {
        fragment.showStatus(LoadingState("Loading channels"))
        val count = try {
            withContext(Dispatchers.IO) { ChannelCountLoader(fragment.requireContext(), groupId).run() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            fragment.showStatus(FailedState(e.message ?: "Couldn't load channels", ActionFunction(fragment, 3, groupId)))
            return
        }
        // The view may be gone by the time the count arrives.
        if (fragment.binding == null) return
        // Set before any page loads, because the paging stops once this many channels are shown.
        fragment.visibleChannelLimit = count
        if (count == 0) {
            fragment.showStatus(EmptyState("No channels"))
            return
        }
        // Clears the loading status before the first page loads.
        fragment.showStatus(null)
        LiveChannelsFragment.loadMoreChannelsIfNeeded(fragment)
    }
}
