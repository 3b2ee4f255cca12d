/*
 * One focus listener serves several views, chosen by kind: 0 extends a range in the hidden-items
 * list, 1 styles an IPTV tab and switches to it after a delay, 2 styles category rows in the
 * live-channel list, and any other kind styles a sidebar item. owner and arg are cast to the types
 * each kind expects, so each listener must be built with the matching pair.
 */
package app.tv.ui

import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velsafen.player.ui.MainActivity

class RowFocusListener(
    private val owner: Any?,
    private val kind: Int,
    private val arg: Any?,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val holder = owner as RecyclerView.ViewHolder
                val fragment = arg as HiddenFragment
                val row = holder.bindingAdapterPosition
                // The range only grows while an anchor exists; unbound rows (position -1) are
                // ignored.
                if (hasFocus && fragment.rangeStart >= 0 && row >= 0) {
                    fragment.rangeEnd = row
                    fragment.refreshRangeHighlight()
                }
                return
            }
            1 -> {
                val fragment = owner as IptvFragment
                val key = arg as String
                val textView = view as TextView
                fragment.styleTab(key, textView, hasFocus)
                val runnable = fragment.focusRunnable
                // Losing focus cancels this tab's pending switch, so only a tab that keeps focus
                // can switch.
                if (!hasFocus) {
                    view.removeCallbacks(runnable)
                    if (fragment.pendingTab == key) fragment.pendingTab = null
                }
                if (hasFocus) fragment.binding!!.scrollView.post { fragment.scrollToVisible(view) }
                if (hasFocus && key != fragment.currentTab) {
                    val guard = (fragment.requireActivity() as MainActivity).focusGuard
                    // The switch is skipped only when a row is focused and that focus came less
                    // than 700 ms ago, e.g. tab focus 300 ms after a row focus does nothing.
                    if (guard == null || !guard.rowFocused || SystemClock.uptimeMillis() - guard.lastFocusMillis >= 700L) {
                        fragment.pendingTab = key
                        view.removeCallbacks(runnable)
                        // Removing before posting keeps one pending switch per view; the 320 ms
                        // delay lets focus pass over a tab without switching to it.
                        view.postDelayed(runnable, 320L)
                    }
                }
                return
            }
            2 -> {
                val fragment = owner as LiveChannelsFragment
                val adapter = arg as CategoryAdapter
                val textView = view as TextView
                textView.ellipsize =
                    if (hasFocus) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END
                textView.isSelected = hasFocus
                // The tag holds the row position and position 0 is not a category, so the range
                // end stays at 1 or above and every visible row is restyled to show the range.
                if (hasFocus && fragment.rangeStart > 0) {
                    fragment.rangeEnd = (textView.tag as Int).coerceAtLeast(1)
                    val root = fragment.binding!!.channelList
                    for (index in 0 until root.childCount) {
                        adapter.applyCategoryStyle(root.getChildAt(index) as TextView)
                    }
                } else {
                    adapter.applyCategoryStyle(textView)
                }
                return
            }
            else -> (owner as MainActivity).styleSidebarItem(arg as String, view!!, hasFocus)
        }
    }
}
