package app.tv.ui

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The actions on the selected channels that LiveChannelsFragment.showSelectionDialog offers, in
 * its order: 0 hides the selected channels, 1 hides their entire groups, 2 clears the selection.
 * [kind] is the number the fragment passes for this dialog (2).
 */
class SelectionActionListener(
    private val kind: Int,
    private val fragment: LiveChannelsFragment,
) : DialogInterface.OnClickListener {

    /**
     * Any other which, such as a negative button, only clears the selection.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            0 -> {
                // A snapshot of the ids is taken, so the list the job hides stays fixed even if
                // selectedChannels changes while it waits.
                val ids = ArrayList<Int>(fragment.selectedChannels)
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    withContext(Dispatchers.IO) { HideItemsJob(fragment, ids).run() }
                    // This resumes on the main thread only after the hide has finished, so the
                    // reload already leaves those channels out.
                    leaveSelection()
                    // The hidden channels drop out of the reloaded list.
                    LiveChannelsFragment.selectGroup(fragment, fragment.selectedGroupId)
                }
            }
            1 -> fragment.viewLifecycleOwner.lifecycleScope.launch { HideGroupsCoroutine(fragment).run() }
            else -> {
                // Clearing the selection changes no rows, so the adapter redraws every row without
                // its selected state.
                leaveSelection()
                fragment.channelAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun leaveSelection() {
        fragment.selectionMode = false
        fragment.focusedPosition = -1
        fragment.selectedChannels.clear()
    }
}
