/*
 * Lists hidden groups and items and lets the user hide or restore a run of groups by choosing a
 * range. A range is marked by rangeStart and rangeEnd; while it is open, the visible group rows
 * are redrawn to preview the state the range will get. Back, the range button and clearRange all
 * end the selection, and refreshSummary replaces rows and the summary text. The binding is valid
 * only between onCreateView and onDestroyView, and the methods that use binding!! need a live
 * view.
 */
package app.tv.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.velsafen.player.R
import com.velsafen.player.data.ContentType
import kotlinx.coroutines.launch
import com.velsafen.player.databinding.FragmentHiddenBinding
class HiddenFragment : Fragment(), ReadyCheck {
    var binding: FragmentHiddenBinding? = null
    /**
     * True while a range is open; handleBack uses it to decide whether Back is consumed.
     */
    var rangeActive = false
    var rows: List<Row> = emptyList()
    val adapter = RowAdapter(this)
    /**
     * Both ends are -1 when no range is open; either end may be the larger one.
     */
    var rangeStart = -1
    var rangeEnd = -1

    fun startRange(position: Int) {
        // Returns with no change when the position is not a group row.
        val group = (rows.getOrNull(position) as? GroupItem)?.group ?: return
        rangeActive = true
        rangeStart = position
        rangeEnd = position
        binding!!.rangeButton.text = "Cancel range"
        // The hint names the action after applying: a hidden start group gives "Showing", because
        // the range takes the opposite of the start group's state.
        val hint = (if (group.hidden) "Showing" else "Hiding") + " from " + group.name +
            ". Scroll to the last group and press OK. Back cancels."
        binding!!.rangeHint.text = hint
        binding!!.rangeHint.visibility = View.VISIBLE
        refreshRangeHighlight()
        binding!!.recycler.findViewHolderForAdapterPosition(position)?.itemView?.requestFocusFromTouch()
    }

    /**
     * Uses binding?. so it can run after the view is gone; the range fields are reset either way.
     */
    fun clearRange() {
        rangeActive = false
        rangeStart = -1
        rangeEnd = -1
        binding?.let {
            it.rangeButton.text = "Select range"
            it.rangeHint.visibility = View.GONE
        }
        refreshRangeHighlight()
    }

    /**
     * Only rows attached to the RecyclerView are redrawn, and only when they are group rows.
     */
    fun refreshRangeHighlight() {
        val recycler = binding?.recycler ?: return
        for (i in 0 until recycler.childCount) {
            val child = recycler.getChildAt(i)
            val position = recycler.getChildAdapterPosition(child)
            if (position >= 0 && rows.getOrNull(position) is GroupItem) {
                bindGroupRow(child, position)
            }
        }
    }

    fun bindGroupRow(view: View, position: Int) {
        // The position must hold a GroupItem, or the cast throws.
        val row = rows[position] as GroupItem
        // The range is inclusive in either direction: start 7 and end 3 mark rows 3 to 7.
        val inRange = rangeStart >= 0 && rangeEnd >= 0 &&
            position in minOf(rangeStart, rangeEnd)..maxOf(rangeStart, rangeEnd)
        view.setBackgroundResource(if (inRange) R.drawable.group_row_range else R.drawable.group_row_bg)
        val group = row.group
        // Rows inside the selected range preview the state they get once the range is applied.
        val hidden = if (inRange) !(rows[rangeStart] as GroupItem).group.hidden else group.hidden
        view.findViewById<ImageView>(R.id.groupHiddenIcon)!!.setImageResource(if (hidden) R.drawable.ic_group_hidden else R.drawable.ic_group_visible)
        view.findViewById<TextView>(R.id.groupNameText)!!.setTextColor(requireContext().getColor(if (hidden) R.color.tv_fg_dim else R.color.text_secondary))
        val noun = when (group.type) {
            ContentType.LIVE -> "channels"
            ContentType.VOD -> "movies"
            else -> "series"
        }
        // A hidden group shows "Hidden"; a visible live group with 12 entries shows "12 channels".
        view.findViewById<TextView>(R.id.groupItemCount)!!.text = if (hidden) "Hidden" else "${group.count} $noun"
    }

    // Back press cancels an open range selection.
    override fun handleBack(): Boolean {
        // Returns false when no range is open, so the caller handles Back itself.
        if (!rangeActive) return false
        clearRange()
        return true
    }

    /** The Select range button: starts a range, or cancels the one under way. */
    fun toggleRange() = RangeButtonListener(this, 0).onClick(null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHiddenBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.setExitUp(true)
        binding.recycler.itemAnimator = null
        binding.recycler.adapter = adapter
        binding.rangeButton.setOnClickListener { toggleRange() }
        binding.clearButton.setOnClickListener(RangeButtonListener(this, 1))
        // The first load scrolls to the first group row; the -1 anchor is then not used.
        viewLifecycleOwner.lifecycleScope.launch { refreshSummary(true, anchorScrollIndex = -1) }
    }

}
