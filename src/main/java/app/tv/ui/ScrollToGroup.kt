package app.tv.ui

import androidx.recyclerview.widget.LinearLayoutManager
import app.stream.ScrollToPositionRunnable

/** Scrolls the hidden list to the first group row, or to [index] when [toFirstGroup] is false. */
class ScrollToGroup(
    private val toFirstGroup: Boolean,
    private val fragment: HiddenFragment,
    private val index: Int,
) : Runnable {
    override fun run() {
        // A negative target, meaning no group row or no anchor, leaves the scroll position
        // unchanged.
        val target = if (toFirstGroup) fragment.rows.indexOfFirst { it is GroupItem } else index
        if (target >= 0) {
            val layoutManager = fragment.binding!!.recycler.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(target, 120)
            // Focus is requested a frame later because the target view holder exists only after
            // the scroll lays out.
            fragment.binding!!.recycler.post(ScrollToPositionRunnable(target, 2, fragment))
        }
    }
}
