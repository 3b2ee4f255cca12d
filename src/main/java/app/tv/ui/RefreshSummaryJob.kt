/*
 * Reloads HiddenFragment's rows on the IO dispatcher, refreshes the adapter, writes a summary of
 * hidden groups and items, and then posts a scroll to the first group or to the anchor index.
 */
package app.tv.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HiddenFragment.refreshSummary(toFirstGroup: Boolean, anchorScrollIndex: Int) {
    val loaded = withContext(Dispatchers.IO) { hiddenRows() }
    // If the view was destroyed during the load, the fragment's rows stay as they were.
    val binding = binding ?: return
    rows = loaded
    adapter.notifyDataSetChanged()
    val hiddenGroups = rows.count { row -> (row as? GroupItem)?.group?.hidden == true }
    val hiddenItems = rows.count { row -> row is ContentItem }
    binding.summaryText.text = if (hiddenGroups == 0 && hiddenItems == 0) {
        "Nothing is hidden."
    } else {
        // Two hidden groups and one item give "2 groups hidden · 1 item hidden"; a zero count is
        // left out.
        listOfNotNull(
            hiddenGroups.takeIf { it > 0 }?.let { "$it ${if (it == 1) "group" else "groups"} hidden" },
            hiddenItems.takeIf { it > 0 }?.let { "$it ${if (it == 1) "item" else "items"} hidden" },
        ).joinToString(" · ")
    }
    binding.recycler.post(ScrollToGroup(toFirstGroup, this, anchorScrollIndex))
}
