/*
 * Hides the chosen categories and reloads the category list, both on the IO dispatcher, then on
 * the calling context leaves selection mode, clears the selected channels, shows a toast and
 * selects the current group again.
 */
package app.tv.ui

import app.net.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HideGroupsCoroutine(
    private val owner: LiveChannelsFragment,
) {
    suspend fun run() {
        withContext(Dispatchers.IO) { HideCategoriesAction(owner).run() }
        // The group list is reloaded so the hidden groups leave it.
        owner.categories = withContext(Dispatchers.IO) { LiveCategoriesJob(owner)() }
        owner.categoryAdapter.notifyDataSetChanged()
        owner.selectionMode = false
        owner.selectedChannels.clear()
        ViewUtils.showToast(owner.requireContext(), "Groups hidden. Restore from Settings.")
        LiveChannelsFragment.selectGroup(owner, owner.selectedGroupId)
    }
}
