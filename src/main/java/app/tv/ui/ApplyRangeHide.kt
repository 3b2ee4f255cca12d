/*
 * Applies a finished range selection from HiddenFragment: the listed groups and the hide flag go
 * to Db.setGroupsHidden on the IO dispatcher. It then shows the count in a toast, clears the
 * selection and reloads the list at the given scroll index.
 */
package app.tv.ui

import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.net.ViewUtils
import com.velsafen.player.data.ContentType
import com.velsafen.player.data.Db
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun applyRange(fragment: HiddenFragment, hide: Boolean, groups: List<Pair<ContentType, String>>, scrollIndex: Int) {
    val result = withContext(Dispatchers.IO) { Db.get(fragment.requireContext()).setGroupsHidden(groups, hide) }
    Log.i("OnyxHide", "range_apply hide=$hide groups=${groups.size} $result")
    val count = groups.size
    // One group gives "1 group hidden"; three give "3 groups hidden".
    val noun = if (count == 1) "group" else "groups"
    ViewUtils.showToast(
        fragment.requireContext(),
        if (hide) "$count $noun hidden" else "$count $noun restored. Guide data returns on the next guide sync."
    )
    fragment.clearRange()
    // The reload runs on the view's lifecycle scope, so it is cancelled if the view is destroyed
    // first.
    fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.refreshSummary(false, anchorScrollIndex = scrollIndex) }
}
