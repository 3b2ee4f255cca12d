package app.tv.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.net.ViewUtils
import coil.load
import com.velsafen.player.R
import com.velsafen.player.data.PosterRow

/**
 * Poster cards: a horizontal rail ([columns] 0) or a grid whose cards share the width in [columns].
 * A click calls [onPosterClick]; a long press calls [onPosterLongClick] when there is one.
 */
class PosterAdapter @JvmOverloads constructor(
    @JvmField val onPosterClick: (PosterRow) -> Unit,
    @JvmField val onPosterLongClick: ((PosterRow) -> Unit)? = null,
    private val columns: Int = 0,
) : RecyclerView.Adapter<CardViewHolder>() {

    /**
     * Kotlin's default-argument constructor as the Java callers spell it: bit 2 of
     * [mask] leaves the menu callback unset and bit 4 the columns.
     */
    constructor(onPosterClick: (PosterRow) -> Unit, columns: Int, mask: Int) :
        this(onPosterClick, null, if (mask and 4 != 0) 0 else columns)

    @JvmField
    val items = ArrayList<PosterRow>()

    /** Replaces the cards, or adds them after the current ones when [append] is true. */
    @Suppress("UNCHECKED_CAST")
    fun appendItems(list: List<*>, append: Boolean) {
        // The cast is unchecked: a list of other elements fails only when a card is bound.
        val rows = list as List<PosterRow>
        if (!append) {
            items.clear()
            items.addAll(rows)
            // A replacement redraws every card, since old and new positions don't line up.
            notifyDataSetChanged()
            return
        }
        // Start is read before adding: 20 cards plus 10 new ones announce positions 20 to 29.
        val start = items.size
        items.addAll(rows)
        notifyItemRangeInserted(start, rows.size)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_poster, parent, false)
        // With columns 0 (the rail) a card keeps the width its layout gives it.
        if (columns > 0) {
            // In the grid each card takes its column's width.
            val params = view.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams = params
        }
        ViewUtils.setupFocusAnimation(view, 1.05f)
        return CardViewHolder(view)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val row = items[position]
        holder.title.text = row.name
        holder.poster.load(row.imageUrl) { crossfade(120) }
        // Listeners are set on each bind because holders are reused; each captures the row now
        // shown.
        holder.itemView.setOnClickListener(app.stream.RowClickListener(this, 14, row))
        holder.itemView.setOnLongClickListener(RowLongClickListener(this, 3, row))
    }
}
