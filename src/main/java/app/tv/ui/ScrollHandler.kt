/*
 * On each scroll, while the player's list panel is visible, asks a ChannelGridAdapter to load the
 * window that starts at the first visible row.
 */
package app.tv.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsafen.player.ui.PlayerActivity

/** While the player's list panel is shown, passes the first visible row to its adapter. */
class ScrollHandler(private val activity: PlayerActivity) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (activity.binding.listPanel.visibility == View.VISIBLE) {
                // Assumes a LinearLayoutManager; another manager makes this cast throw.
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val adapter = recyclerView.adapter as? ChannelGridAdapter
                if (adapter != null) {
                    val first = manager.findFirstVisibleItemPosition()
                    // findFirstVisibleItemPosition gives -1 when no row is laid out, so it is
                    // clamped to 0.
                    adapter.loadWindow(if (first < 0) 0 else first, false)
                }
            }
        }
}
