package app.stream

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.tv.ui.CategoryAdapter
import app.tv.ui.ChannelAdapter
import app.tv.ui.GuideRowAdapter
import app.tv.ui.LiveChannelsFragment
import app.tv.ui.RecordingsAdapter
import app.tv.ui.VodSeriesFragment
import com.velsafen.player.data.Category
import com.velsafen.player.data.ChannelRow
import com.velsafen.player.data.Episode
import com.velsafen.player.data.RecordingRow
import com.velsafen.player.stream.StreamDetailActivity
import com.velsafen.player.stream.StreamPlayerActivity

// The names under which RowClickListener and DeferredAction call the members of the classes they
// click into, each handing on to the member as it is written.

/** A no-argument callback (an option row's action). */
typealias OnPassCallback = () -> Any?

/** The fragment a click handler opens screens from. */
typealias BrowseFragment = Fragment

/** Builds the intent of the title screen. */
internal object DetailIntents {
    fun create(context: Context, item: MediaSummary): Intent = StreamDetailActivity.createStreamDetailIntent(context, item)
}

internal var StreamDetailActivity.selectedSeason: Int
    get() = currentSeason
    set(value) {
        currentSeason = value
    }

/** Loads the episodes of the chosen season (selectedSeason). */
internal fun StreamDetailActivity.buildSeasonRow(seasons: List<Int>) = selectSeason(currentSeason)

internal val StreamPlayerActivity.skippedSegments get() = skippedKinds


/** Hides the skip button once the segment has been skipped to its end. */
internal fun StreamPlayerActivity.seekTo(ms: Long) = updateSkipSegment(ms)

@Suppress("UNCHECKED_CAST")
internal val GuideRowAdapter.onEpisodeClick: (Episode) -> Unit get() = items as (Episode) -> Unit

@Suppress("UNCHECKED_CAST")
internal val VodSeriesFragment.items: List<Category> get() = categories as List<Category>

internal fun VodSeriesFragment.applySearch(query: String?) = VodSeriesFragment.applySearch(this, query)

internal fun LiveChannelsFragment.filterByCategory(groupId: String?) = LiveChannelsFragment.selectGroup(this, groupId)

internal var CategoryAdapter.selected: Int
    get() = selectedPosition
    set(value) {
        selectedPosition = value
    }

@Suppress("UNCHECKED_CAST")
internal fun ChannelAdapter.onChannelClick(row: ChannelRow) = (labels as (ChannelRow) -> Unit)(row)

internal fun RecordingsAdapter.onRecordingClick(row: RecordingRow) = onItemClick.invoke(row)
