/*
 * Renders the hidden-content screen from the host's rows list, mapping header, group and content
 * rows to view types 0, 1 and 2, each with its own layout. Every read goes to host.rows, so the
 * host must notify this adapter after changing that list. Listeners are attached once per holder
 * when it is created, and group rows hand extra binding work back to the host through
 * bindGroupRow.
 */
package app.tv.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velsafen.player.R

class RowAdapter(val host: HiddenFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = host.rows.size

    /**
     * Any other row type throws here, so it is never drawn with a wrong layout.
     */
    override fun getItemViewType(position: Int): Int = when (host.rows[position]) {
        is HeaderItem -> 0
        is GroupItem -> 1
        is ContentItem -> 2
        else -> throw IllegalStateException("Unknown row ${host.rows[position]}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = when (viewType) {
            0 -> R.layout.hidden_section_header
            1 -> R.layout.hidden_group_row
            else -> R.layout.hidden_channelorvod_row
        }
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        val holder = PlainHolder(view)
        val frag = host
        // Listeners receive the holder rather than a position, so one listener serves every row
        // the holder is later bound to; header rows get none.
        when (viewType) {
            1 -> {
                view.setOnClickListener(RowClickListener(holder, frag, 0))
                view.setOnLongClickListener(RowLongClickListener(holder, 0, frag))
                view.setOnFocusChangeListener(RowFocusListener(holder, 0, frag))
            }
            2 -> {
                view.setOnClickListener(RowClickListener(holder, frag, 1))
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = host.rows[position]
        when (row) {
            is HeaderItem -> (holder.itemView as TextView).text = row.label
            is GroupItem -> {
                (holder.itemView.findViewById<TextView>(R.id.groupNameText))!!.text = row.group.name
                host.bindGroupRow(holder.itemView, position)
            }
            is ContentItem -> {
                (holder.itemView as TextView).text = row.itemName
            }
        }
    }
}
