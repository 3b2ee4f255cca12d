package app.tv.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupsRestoreCoroutine(
    private val owner: LiveChannelsFragment,
) {
    suspend fun run() {
        // The hide action runs off the main thread, and the selection reset and reload below only
        // happen after it has finished.
        withContext(Dispatchers.IO) { HideCategoriesAction(owner).run() }
        owner.selectionMode = false
        owner.selectedChannels.clear()
        ViewUtils.showToast(owner.requireContext(), "Groups hidden. Restore from Settings.")
        owner.loadGroup(owner.selectedGroupId)
    }
}
