package app.stream

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.net.ViewUtils
import app.tv.ui.HideCategoryJob
import app.tv.ui.HideItemsJob
import app.tv.ui.ListReloadCoroutine
import app.tv.ui.LiveChannelsFragment
import app.tv.ui.RecordingsFragment
import app.tv.ui.ToggleChannelFavoriteAction
import app.tv.ui.DeleteRecordingAction
import com.velsafen.player.data.ChannelRow
import com.velsafen.player.data.Db
import com.velsafen.player.data.RecordingRow
import com.velsafen.player.ui.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The item choice of a list dialog; mode says whose dialog it is and what owner and payload are.
 * Mode 2: the channel menu of LiveChannelsFragment (payload the ChannelRow), in the menu's order:
 * favourite on/off, hide the channel, hide its group, select several channels, select a range from
 * this channel. Mode 3: the player's sleep timer (owner PlayerActivity, payload the minutes).
 * Mode 4: the recording menu of RecordingsFragment (payload the RecordingRow): delete it.
 */
class DialogClickListener(
    @JvmField val owner: Any,
    @JvmField val mode: Int,
    @JvmField val payload: Any,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            2 -> onChannelOption(owner as LiveChannelsFragment, payload as ChannelRow, which)
            // The dialog rows are the minutes in the same order; 0 turns the timer off.
            3 -> (owner as PlayerActivity).setSleepTimer((payload as IntArray)[which])
            4 -> deleteRecording(owner as RecordingsFragment, payload as RecordingRow)
        }
    }

    private fun onChannelOption(fragment: LiveChannelsFragment, row: ChannelRow, which: Int) {
        when (which) {
            0 -> fragment.viewLifecycleOwner.lifecycleScope.launch {
                withContext(Dispatchers.IO) { ToggleChannelFavoriteAction(fragment, row, null).invokeSuspend(Unit) }
                // The row is replaced with its new favourite flag, so the menu offers the opposite
                // next time and the list keeps its place.
                @Suppress("UNCHECKED_CAST")
                val items = fragment.channelAdapter.items as ArrayList<ChannelRow>
                val index = fragment.channelAdapter.indexOfStreamId(row.streamId)
                if (index >= 0) {
                    items[index] = items[index].copy(isFavorite = !row.isFavorite)
                    fragment.channelAdapter.notifyItemChanged(index)
                }
            }
            1 -> fragment.viewLifecycleOwner.lifecycleScope.launch {
                withContext(Dispatchers.IO) { HideItemsJob(fragment, listOf(row.streamId)).run() }
                LiveChannelsFragment.selectGroup(fragment, fragment.selectedGroupId)
            }
            2 -> fragment.viewLifecycleOwner.lifecycleScope.launch {
                val hidden = withContext(Dispatchers.IO) {
                    val categoryId = Db.get(fragment.requireContext()).channelById(row.streamId)?.categoryId
                    if (categoryId.isNullOrEmpty()) {
                        false
                    } else {
                        HideCategoryJob(fragment, categoryId, null).invokeSuspend(Unit)
                        true
                    }
                }
                if (hidden) {
                    ViewUtils.showToast(fragment.requireContext(), "Group hidden. Restore from Settings.")
                    fragment.refresh()
                    LiveChannelsFragment.selectGroup(fragment, fragment.selectedGroupId)
                }
            }
            3 -> {
                fragment.selectionMode = true
                fragment.selectedChannels.add(row.streamId)
                fragment.channelAdapter.notifyDataSetChanged()
            }
            else -> {
                // The next click on a channel closes the range (ChannelClickHandler).
                fragment.selectionMode = true
                fragment.focusedPosition = fragment.channelAdapter.indexOfStreamId(row.streamId)
                fragment.channelAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun deleteRecording(fragment: RecordingsFragment, row: RecordingRow) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Db gives back the file path of the row it removed; the file goes with it.
                val path = DeleteRecordingAction(fragment, row, null).invokeSuspend(Unit) as String?
                if (path != null) File(path).delete()
            }
            ListReloadCoroutine(fragment).run()
        }
    }
}
