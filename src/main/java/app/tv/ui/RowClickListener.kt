/*
 * Handles clicks on rows of the hidden-items list. For kind 0 a click either starts a range,
 * toggles one group, or applies one hide or show to every group between the range anchor and the
 * clicked row; any other kind restores the clicked content item. The changes run in coroutines on
 * the fragment's view lifecycle scope.
 */
package app.tv.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

class RowClickListener(
    private val holder: RecyclerView.ViewHolder,
    private val fragment: HiddenFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 0) {
            val row = holder.bindingAdapterPosition
            // A negative position means the holder is no longer bound, so the click is dropped.
            if (row < 0) return
            val anchor = fragment.rangeStart
            if (anchor >= 0) {
                val anchorGroup = (fragment.rows.getOrNull(anchor) as? GroupItem)?.group ?: return
                // The anchor's current state sets the direction for the whole range: a hidden
                // anchor makes every group in the range shown.
                val hide = !anchorGroup.hidden
                val start = min(anchor, row)
                val end = max(anchor, row)
                // Rows that are not groups are skipped; anchor 5 and clicked row 2 cover rows 2 to
                // 5.
                val ids = (start..end).mapNotNull {
                    (fragment.rows[it] as? GroupItem)?.group?.let { group -> group.type to group.id }
                }
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    applyRange(fragment, hide, ids, row)
                }
            } else if (fragment.rangeActive) {
                fragment.startRange(row)
            } else {
                val group = (fragment.rows[row] as GroupItem).group
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    applyRange(fragment, !group.hidden, listOf(group.type to group.id), row)
                }
            }
        } else {
            val adapterPosition = holder.bindingAdapterPosition
            val row = fragment.rows.getOrNull(adapterPosition) as? ContentItem ?: return
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.restoreItem(row, adapterPosition)
            }
        }
    }
}
