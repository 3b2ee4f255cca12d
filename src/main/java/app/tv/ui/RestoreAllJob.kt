/*
 * Restores every hidden entry through Db.unhideAll on the IO dispatcher, then shows a toast,
 * clears any range and reloads the list. The -1 anchor means the reloaded list is not scrolled.
 */
package app.tv.ui

import androidx.lifecycle.lifecycleScope
import app.net.ViewUtils
import com.velsafen.player.data.Db
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun restoreAll(fragment: HiddenFragment) {
    withContext(Dispatchers.IO) { Db.get(fragment.requireContext()).unhideAll() }
    ViewUtils.showToast(fragment.requireContext(), "Everything restored. Guide data returns on the next guide sync.")
    fragment.clearRange()
    fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.refreshSummary(false, anchorScrollIndex = -1) }
}
