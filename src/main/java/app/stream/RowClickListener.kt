/*
 * Handles clicks for many screens through one listener class. The position value picks the
 * behavior, and adapter and fragment hold that behavior's two objects, which are cast on every
 * click, so a mismatched pairing throws ClassCastException. Most cases forward to a screen or
 * adapter callback. The category cases read the row index from the clicked view's tag and apply a
 * real category only inside the callback given to ParentalGate.
 */
package app.stream

import android.app.AlertDialog
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import app.tv.ui.CategoryAdapter
import app.tv.ui.ChannelAdapter
import app.tv.ui.EpgFragment
import app.tv.ui.GuideRowAdapter
import app.tv.ui.LiveChannelsFragment
import app.tv.ui.PlainHolder
import app.tv.ui.PosterAdapter
import app.tv.ui.RecordingsAdapter
import app.tv.ui.IptvFragment
import app.tv.ui.SearchPanelFragment
import app.tv.ui.VodSeriesFragment
import app.tv.ui.ParentalGate

import com.velsafen.player.data.Category
import com.velsafen.player.data.ChannelRow
import com.velsafen.player.data.ContentType
import com.velsafen.player.data.Episode
import com.velsafen.player.data.PosterRow
import com.velsafen.player.data.RecordingRow
import com.velsafen.player.stream.StreamDetailActivity
import com.velsafen.player.stream.StreamPlayerActivity
import com.velsafen.player.ui.FinderActivity
import com.velsafen.player.ui.MainActivity
import com.velsafen.player.ui.PlayerActivity

import java.util.ArrayList
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RowClickListener(
    @JvmField val adapter: Any,
    @JvmField val position: Int,
    @JvmField val fragment: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (position) {
            0 -> {
                // Builds the detail intent from the fragment's context, so the fragment must be
                // attached.
                val fragment = adapter as Fragment
                val item = this.fragment as MediaSummary
                val intent = StreamDetailActivity.createStreamDetailIntent(fragment.requireContext(), item)
                fragment.startActivity(intent)
            }

            // The list holds season numbers; indexOf gives -1 when the current season is absent,
            // which leaves no row checked. Picking a row dismisses the dialog, stores the season,
            // then loads it.
            1 -> {
                val dialogOptions = adapter as List<Int>
                val fragment = fragment as StreamDetailActivity
                val items = dialogOptions.map { "Season $it" }.toTypedArray()
                AlertDialog.Builder(fragment)
                    .setTitle("Select season")
                    .setSingleChoiceItems(items, dialogOptions.indexOf(fragment.currentSeason)) {
                            dialog, index ->
                        dialog.dismiss()
                        fragment.currentSeason = dialogOptions[index]
                        fragment.selectSeason(fragment.currentSeason)
                    }
                    .setNegativeButton("Cancel", null)
                    .show()
            }

            2 -> {
                val activity = adapter as StreamPlayerActivity
                val handler = fragment as () -> Any?
                activity.closeSettings()
                handler.invoke()
            }

            // The kind is recorded in skippedKinds before seeking; endMs must be non-null or the
            // !! throws, and both the seek and the skip update use that same end.
            3 -> {
                val activity = adapter as StreamPlayerActivity
                val seg = fragment as Segment
                activity.skippedKinds.add(seg.kind)
                activity.player?.seekTo(seg.endMs!!)
                activity.updateSkipSegment(seg.endMs!!)
            }

            // Clears the static offset and deletes the stored per-item key built from the
            // request's type and media id, then refreshes the label.
            4 -> {
                val activity = adapter as StreamPlayerActivity
                val v = fragment as TextView
                val ref = activity.request
                StreamPlayerActivity.subtitleOffsetUs = 0L
                activity.getSharedPreferences("onyx_stream_subs", 0).edit()
                    .remove("off_${ref.type}_${ref.mediaId}").apply()
                StreamPlayerActivity.setOffsetLabel(v)
            }

            // The adapter's items field is the episode callback here.
            5 -> {
                val adapter = adapter as GuideRowAdapter
                @Suppress("UNCHECKED_CAST")
                val onEpisodeClick = adapter.items as (Episode) -> Unit
                val p0 = fragment as Episode
                onEpisodeClick(p0)
            }

            6 -> {
                val fragment = adapter as FinderActivity
                val p0 = this.fragment as Portal
                fragment.showPortalDialog(p0)
            }

            //------------Vod Fragment  Category Onclick start-----------//
            7 -> {
                val vodFragment = adapter as VodSeriesFragment
                val categoryAdapter: CategoryAdapter = fragment as CategoryAdapter
                // Row 0 stands for no category and row n maps to categories[n-1], so tag 3 selects
                // the third category. An index past the list also yields null and takes the
                // ungated path. A real category changes the highlight and the search only inside
                // the gate's callback.
                val position: Int = v?.tag as Int
                val catId = if (position == 0) null else vodFragment.categories.getOrNull(position - 1)?.id
                if (catId == null) {
                    categoryAdapter.selectedPosition = position
                    categoryAdapter.notifyDataSetChanged()
                    vodFragment.applySearch(null)
                } else {
                    val type = vodFragment.type
                    ParentalGate.gate(vodFragment, type, catId) {
                        categoryAdapter.selectedPosition = position
                        categoryAdapter.notifyDataSetChanged()
                        vodFragment.applySearch(catId)
                    }
                }
            }
            //-------Vod Fragment  Category Onclick end-----------//
            8 -> {
                val p0 = adapter as EpgFragment
                val p1 = fragment as ChannelRow
                p0.startActivity(PlayerActivity.liveIntent(p0.requireContext(), p1.streamId))
            }

            // Any pending focus runnable on the view is cancelled first; clicking the current tab
            // posts a focus runnable on the root instead of reselecting it.
            9 -> {
                val iptvFragment = adapter as IptvFragment
                val p0 = fragment as String
                v?.removeCallbacks(iptvFragment.focusRunnable)
                if (p0 != iptvFragment.currentTab) {
                    iptvFragment.selectTab(p0, false)
                } else {
                    (iptvFragment.binding!!.root as FrameLayout).post(app.tv.ui.TabFocusRunnable(iptvFragment, 1))
                }
            }
            //-------Live Fragment Category Onclick start-----------//
            10 -> {
                val liveFragment = adapter as LiveChannelsFragment
                val categoryAdapter: CategoryAdapter = fragment as CategoryAdapter
                val position: Int = v?.tag as Int
                // A set range start (above 0) and a clicked category row become inclusive bounds
                // in either order. For example, start 5 and a click on 2 cover rows 2 through 5,
                // that is categories[1] to categories[4]. Missing ids are skipped, the markers
                // reset to -1, and the ids go to HideGroupsAndReload in the view's lifecycle
                // scope, which is cancelled when the view is destroyed.
                val group = liveFragment.rangeStart
                if (group > 0 && position > 0) {
                    liveFragment.rangeStart = -1
                    liveFragment.rangeEnd = -1
                    val first = min(group, position)
                    val last = max(group, position)
                    val ids = ArrayList<String>()
                    for (idx in first..last) {
                        (liveFragment.categories.getOrNull(idx - 1) as Category?)?.id?.let { ids.add(it) }
                    }
                    @Suppress("UNCHECKED_CAST")
                    liveFragment.viewLifecycleOwner.lifecycleScope.launch(block = app.tv.ui.HideGroupsAndReload(liveFragment, null, ids) as suspend CoroutineScope.() -> Unit)
                } else {
                    // Uses the same row mapping as the VOD list, but redraws only the previous and
                    // new rows.
                    val catId = if (position == 0) null else (liveFragment.categories.getOrNull(position - 1) as Category?)?.id
                    if (catId == null) {
                        val prev = categoryAdapter.selectedPosition
                        categoryAdapter.selectedPosition = position
                        categoryAdapter.notifyItemChanged(prev)
                        categoryAdapter.notifyItemChanged(position)
                        LiveChannelsFragment.selectGroup(liveFragment, null)
                    } else {
                        ParentalGate.gate(liveFragment, ContentType.LIVE, catId) {
                            val prev = categoryAdapter.selectedPosition
                            categoryAdapter.selectedPosition = position
                            categoryAdapter.notifyItemChanged(prev)
                            categoryAdapter.notifyItemChanged(position)
                            LiveChannelsFragment.selectGroup(liveFragment, catId)
                        }
                    }
                }
            }
            //-------Live Fragment Category Onclick end-----------//

            11 -> {
                // The adapter's labels field holds the row callback here.
                val p0 = adapter as ChannelAdapter
                val p1 = fragment as ChannelRow
                @Suppress("UNCHECKED_CAST")
                (p0.labels as (ChannelRow) -> Unit)(p1)
            }

            12 -> {
                val fragment = adapter as MainActivity
                val p0 = this.fragment as String
                fragment.selectSection(p0)
            }

            13 -> {
                val viewHolder = adapter as PlainHolder
                val p0 = fragment as PlayerActivity
                // A negative position means the holder is no longer bound, so a stale click does
                // nothing. The index is stored before playChannel reads channelIds at it.
                val position = viewHolder.bindingAdapterPosition
                if (position >= 0) {
                    p0.channelIndex = position
                    p0.playChannel(p0.channelIds[p0.channelIndex])
                    p0.hideChannelList()
                    p0.setControlsVisible(false)
                }
            }

            14 -> {
                val p0 = adapter as PosterAdapter
                val p1 = fragment as PosterRow
                p0.onPosterClick(p1)
            }

            15 -> {
                val p0 = adapter as RecordingsAdapter
                val p1 = fragment as RecordingRow
                p0.onItemClick.invoke(p1)
            }

            else -> {
                // A category opened from search is gated as live content.
                val p0 = adapter as SearchPanelFragment
                val p1 = fragment as Category
                ParentalGate.gate(p0, ContentType.LIVE, p1.id) {
                    p0.openCategory(p1.id)
                }
            }
        }
    }
}
