/*
 * One long-click listener dispatches by kind: 0 starts a range in the hidden-items list, 1 offers
 * hide options for a live-channel category, 2 calls the channel adapter's subtitles callback, 3
 * the poster adapter's long-click callback, and any other kind the recordings adapter's. Returning
 * true consumes the long click, so no plain click follows it.
 */
package app.tv.ui

import android.app.AlertDialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velsafen.player.data.ChannelRow
import com.velsafen.player.data.PosterRow
import com.velsafen.player.data.RecordingRow

class RowLongClickListener(
    private val owner: Any?,
    private val kind: Int,
    private val arg: Any?,
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        when (kind) {
            0 -> {
                val holder = owner as RecyclerView.ViewHolder
                val fragment = arg as HiddenFragment
                val row = holder.bindingAdapterPosition
                // Unbound rows and an already started range are ignored, but the event is still
                // consumed.
                if (row < 0 || fragment.rangeStart >= 0) return true
                fragment.startRange(row)
                return true
            }
            1 -> {
                val fragment = owner as LiveChannelsFragment
                val adapter = arg as CategoryAdapter
                val position = view!!.tag as Int
                // Position 0 is not a category; the category index is position - 1, e.g. tag 3
                // opens the dialog for categories[2].
                if (position > 0) {
                    fragment.categories.getOrNull(position - 1)?.let { category ->
                        AlertDialog.Builder(fragment.requireContext())
                            .setTitle(category.name)
                            .setItems(
                                arrayOf(
                                    "Hide this entire group",
                                    "Hide a range of groups from here"
                                ),
                                CategoryDialogListener(fragment, position, adapter, category)
                            )
                            .show()
                    }
                }
                return true
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                ((owner as ChannelAdapter).subtitles as (ChannelRow) -> Unit)(arg as ChannelRow)
                return true
            }
            3 -> {
                val adapter = owner as PosterAdapter
                val item = arg as PosterRow
                val callback = adapter.onPosterLongClick
                callback?.invoke(item)
                // With no callback set this returns false, leaving the event unconsumed.
                return callback != null
            }
            else -> {
                val adapter = owner as RecordingsAdapter
                adapter.onItemLongClick(arg as RecordingRow)
                return true
            }
        }
    }
}
