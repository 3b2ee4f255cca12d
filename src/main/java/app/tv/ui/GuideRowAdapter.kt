/*
 * Backs four different lists with one adapter. The constructor used fixes kind, and every adapter
 * callback branches on kind to pick the layout, the holder class and how to read ref and items.
 * The four lists are EPG channel rows, home content rows with a nested horizontal poster list,
 * search-panel categories and a series' episodes. Views and listeners that don't depend on the row
 * are set up once in onCreateViewHolder, while text, images and click handlers that capture the
 * row are set in onBindViewHolder.
 */
package app.tv.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.ViewUtils
import coil.load
import com.velsafen.player.R
import com.velsafen.player.data.Category
import com.velsafen.player.data.ChannelRow
import com.velsafen.player.data.Episode
import com.velsafen.player.data.Season
import com.velsafen.player.databinding.ContentRowBinding
import com.velsafen.player.databinding.EpisodeBinding

class GuideRowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // kind 0: ref holds the flattened episodes and items the episode click callback.
    // Other kinds: ref is the hosting screen and items the bound list.
    val kind: Int
    /**
     * Both fields are typed Any so each constructor can store its own shapes, and every read casts
     * them back by kind. A value stored under the wrong kind therefore fails with
     * ClassCastException when bound.
     */
    val ref: Any
    var items: Any

    constructor(host: EpgFragment, rows: List<ChannelRow>) : super() {
        kind = 1
        ref = host
        items = rows
    }

    constructor(host: HomeFragment, rows: List<Pair<String, Pair<String, List<Any>>>>) : super() {
        kind = 2
        ref = host
        items = rows
    }

    constructor(host: SearchPanelFragment) : super() {
        kind = 3
        ref = host
        // The search panel starts with no categories; items is a var, so a caller can swap in a
        // list later and must then notify the adapter.
        items = emptyList<Category>()
    }

    constructor(seasons: List<Season>, onEpisodeClick: (Episode) -> Unit) : super() {
        kind = 0
        items = onEpisodeClick
        // Seasons are flattened in order, so position n is the nth episode across all seasons; ref
        // is read back as ArrayList, which is what flatMap builds.
        ref = seasons.flatMap { it.episodes }
    }

    /**
     * Kind 0 counts the flattened episodes in ref; every other kind counts the list in items.
     */
    override fun getItemCount(): Int = when (kind) {
        0 -> (ref as ArrayList<*>).size
        1 -> (items as List<*>).size
        2 -> (items as List<*>).size
        else -> (items as List<*>).size
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                val bh = holder as EpisodeHolder
                val ep = (ref as ArrayList<*>)[position] as Episode
                val binding = bh.binding
                // Season 1, episode 3 titled Pilot gives "S1 E3  Pilot", with two spaces before
                // the title.
                binding.episodeTitle.text = "S${ep.seasonNumber} E${ep.episodeNumber}  ${ep.title}"
                // A zero or negative duration leaves the label empty instead of formatting it.
                binding.episodeDuration.text = if (ep.durationSecs > 0) ViewUtils.formatDuration(ep.durationSecs) else ""
                binding.episodeStill.load(ep.stillUrl) { crossfade(120) }
                // The listener captures this episode and calls the callback stored in items, and
                // rebinding replaces it, so a recycled card never opens a stale episode.
                binding.root.setOnClickListener { (items as (Episode) -> Unit)(ep) }
            }
            1 -> {
                val ch = holder as ChannelHolder
                val row = (items as List<*>)[position] as ChannelRow
                ch.name.text = row.name
                ch.logo.load(row.logoUrl) { crossfade(120) }
                val host = ref as EpgFragment
                // The click handler is set per bind because it captures the row, while the focus
                // listener is attached once at creation.
                ch.itemView.setOnClickListener { host.openChannel(row) }
            }
            2 -> {
                val h = holder as BindingHolder
                // Each entry nests as (title, (section id, entries)) and is unpacked here with
                // unchecked casts.
                val data = (items as List<*>)[position] as Pair<*, *>
                val title = data.first as String
                val pair = data.second as Pair<*, *>
                val sectionId = pair.first as String
                val entries = pair.second as List<Any>
                val binding = h.binding
                binding.rowTitle.text = title
                val host = ref as HomeFragment
                // A fresh PosterAdapter is built on every bind, so a recycled row drops its
                // previous posters instead of appending to them; clicks go to the home screen's
                // openItem.
                val adapter = PosterAdapter({ clicked -> host.openItem(clicked) })
                binding.rowList.adapter = adapter
                adapter.appendItems(entries, false)
            }
            else -> {
                val ch = holder as TextViewHolder
                val category = (items as List<*>)[position] as Category
                val text = ch.textView
                text.text = category.name
                val host = ref as SearchPanelFragment
                text.setOnClickListener { host.selectCategory(category) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored and the layout comes from kind alone, so each adapter instance
        // produces only one holder type.
        when (kind) {
            0 -> {
                val binding = EpisodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewUtils.setupFocusAnimation(binding.root, 1.02f)
                return EpisodeHolder(binding)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.epg_channel_row, parent, false)
                val host = ref as EpgFragment
                view.setOnFocusChangeListener { v, hasFocus -> host.onChannelFocusChanged(v, hasFocus) }
                return ChannelHolder(view)
            }
            2 -> {
                val binding = ContentRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Each content row gets its own horizontal layout manager, set once per holder,
                // because a LayoutManager can be attached to only one RecyclerView.
                val layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
                val rowList = binding.rowList
                rowList.layoutManager = layoutManager
                rowList.exitUp = true
                rowList.exitDown = true
                return BindingHolder(binding)
            }
            else -> {
                val textView = LayoutInflater.from(parent.context).inflate(R.layout.search_result_item, parent, false) as TextView
                textView.setOnFocusChangeListener(TextFocusColorListener())
                textView.setTextColor(textView.context.getColor(R.color.onyx_subtitle))
                return TextViewHolder(textView)
            }
        }
    }
}
