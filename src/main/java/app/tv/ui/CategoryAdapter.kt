package app.tv.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.velsafen.player.R

/**
 * Category list adapter shared by the VOD/series browser and the live
 * channel list. Position 0 is the "All" entry, the other rows are the
 * fragment's categories.
 */
class CategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Browser mode: "All" at position 0 starts selected.
     */
    constructor(fragment: VodSeriesFragment) : super() {
        this.fragment = fragment
        selectedPosition = 0
        isLive = false
        setHasStableIds(true)
    }
    /**
     * Live mode: selectedPosition -1 means no row starts selected.
     */
    constructor(fragment: LiveChannelsFragment) : super() {
        this.fragment = fragment
        selectedPosition = -1
        isLive = true
        setHasStableIds(true)
    }
    /**
     * Position 0 ("All") always has id 0; other rows map their category id through stableIds,
     * which setHasStableIds(true) relies on.
     */
    public override fun getItemId(position: Int): Long {
        return if (!isLive) (if (position == 0) 0L else stableIds.get(
            (fragment as VodSeriesFragment).items.get(
                position - 1
            ).id
        ))
        else (if (position == 0) 0L else stableIds.get(
            (fragment as LiveChannelsFragment).categories.get(
                position - 1
            ).id
        ))
    }
    /**
     * Built before the constructors run, since Kotlin initialises properties in declaration order.
     */
    private val stableIds: BrowseStableIds = BrowseStableIds(5)
    private val fragment: Fragment
    var selectedPosition: Int = 0
    private val isLive: Boolean

    /**
     * Each mode inflates its own layout and holder; onBindViewHolder casts to the matching holder
     * type.
     */
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (!isLive) {
            val v = android.view.LayoutInflater.from(parent.getContext())
                .inflate(com.velsafen.player.R.layout.row_text, parent, false) as android.widget.TextView
            v.onFocusChangeListener = FocusChangeHandler(1, this)
            v.setOnClickListener(app.stream.RowClickListener(fragment as VodSeriesFragment, 7, this))
            return TextViewHolder(v)
        }
        val v = LayoutInflater.from(parent.getContext())
            .inflate(com.velsafen.player.R.layout.row_category, parent, false) as TextView
        // -1 makes the marquee repeat without limit.
        v.marqueeRepeatLimit = -1
        val live = fragment as LiveChannelsFragment
        v.onFocusChangeListener = RowFocusListener(live, 2, this)
        v.setOnClickListener(app.stream.RowClickListener(live, 10, this))
        v.setOnLongClickListener(RowLongClickListener(live, 1, this))
        return TextViewHolder(v)
    }
    override fun getItemCount(): Int {
        // One extra row for the "All" entry, so an empty list still shows one row.
        return if (!isLive) (fragment as VodSeriesFragment).items.size + 1 else (fragment as LiveChannelsFragment).categories.size + 1
    }
    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (!isLive) {
            val view = (holder as TextViewHolder).textView
            // The position is kept in the tag because applyCategoryStyle reads it back when focus
            // changes.
            view.setTag(position)
            view.setText(if ((position == 0)) "All" else (fragment as VodSeriesFragment).items.get(position - 1).name)
            view.setSelected(position == selectedPosition)
            applyChannelStyle(view)
        } else {
            val text = (holder as TextViewHolder).textView
            text.setTag(position)
            text.setText(
                if ((position == 0)) "All channels" else (fragment as LiveChannelsFragment).categories.get(
                    position - 1
                ).name
            )
            text.setSelected(position == selectedPosition)
            applyCategoryStyle(text)
        }
    }

    /**
     * Live mode only; it casts the fragment to LiveChannelsFragment.
     */
    public fun applyCategoryStyle(view: TextView) {
        val context = view.getContext()
        val selected = view.isSelected()
        view.setTextColor(
            context.getColor(
                if (!view.hasFocus() && !selected) R.color.text_dim else R.color.gold_bright
            )
        )
        view.setTypeface(ResourcesCompat.getFont(context, if (selected) R.font.sans_bold else R.font.sans_regular))
        // Views without an Int tag get -1 and never match the range.
        val position = (view.getTag() as? Int) ?: -1
        val live = fragment as LiveChannelsFragment
        val rangeStart = live.rangeStart
        // Rows inside the marked range get the range highlight.
        if (rangeStart > 0 && position > 0) {
            val rangeEnd = live.rangeEnd
            if (rangeEnd > 0) {
                val min = Math.min(rangeStart, rangeEnd)
                if (position <= Math.max(live.rangeStart, live.rangeEnd) && min <= position) {
                    view.setTextColor(context.getColor(R.color.gold_bright))
                    view.setBackgroundResource(R.drawable.range_highlight)
                    // Returning here skips the focus and selection backgrounds, so the range
                    // highlight wins.
                    return
                }
            }
        }
        // Focus outranks selection; rows with neither get a transparent background.
        view.setBackgroundResource(
            if (view.hasFocus()) R.drawable.category_focus_bg else if (selected) R.drawable.category_selected_bg else android.R.color.transparent
        )
    }

    companion object {
        public fun applyChannelStyle(item: TextView) {
            val context = item.getContext()
            item.setTextColor(
                context.getColor(
                    if ((item.hasFocus() || item.isSelected())) R.color.gold_bright else R.color.text_secondary
                )
            )
            // Focus uses the focus background even on the selected row.
            item.setBackgroundResource(
                if (item.isSelected() && !item.hasFocus()) com.velsafen.player.R.drawable.selected_row else com.velsafen.player.R.drawable.card_focus_bg
            )
        }
    }
}
