/*
 * Unhides an item on the IO dispatcher, shows a toast naming it, then refreshes the summary
 * starting one row above the old position, clamped at 0: position 5 gives 4 and position 0 gives
 * 0.
 */
package app.tv.ui

import androidx.lifecycle.lifecycleScope
import app.net.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun HiddenFragment.restoreItem(hideItem: ContentItem, position: Int) {
        withContext(Dispatchers.IO) { UnhideItem(this@restoreItem, hideItem).run() }
        ViewUtils.showToast(requireContext(), "${hideItem.itemName} restored")
        viewLifecycleOwner.lifecycleScope.launch { refreshSummary(false, maxOf(position - 1, 0)) }
    }
