/*
 * Refreshes the programme guide by loading live categories and the channels with their programmes
 * on the IO dispatcher, then applying them only if the fragment is still attached. When the loaded
 * channel ids equal visibleChannelIds, the grid keeps its rows, takes the new programmes and finds
 * the selected programme again by its start time. Otherwise a new row adapter and fresh grid data
 * replace the old ones. In both cases the header shows the refresh start time.
 */
package app.tv.ui

import app.net.ViewUtils
import com.velsafen.player.data.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.max

class EpgRefreshCoroutine(
    private val owner: EpgFragment,
    private val category: Category?,
) {
    suspend fun run() {
        val start = System.currentTimeMillis() / 1000
        // Rounds down to a 30-minute boundary: 1,000,000 s gives 1,000,000 - (1,000,000 % 1800) =
        // 1,000,000 - 1000 = 999,000.
        val windowStart = start - start % (30 * 60L)
        val loadedCategories = withContext(Dispatchers.IO) { LoadLiveCategoriesAction(owner).run() }
        val (channels, programs) = withContext(Dispatchers.IO) {
            LoadChannelsEpgAction(owner, category, start, windowStart).run()
        }
        val binding = owner.binding
        if (binding != null && owner.isAdded) {
            // An existing category list is kept; loaded categories only fill an empty one.
            if (owner.categories.isEmpty()) {
                owner.categories = loadedCategories
            }
            val channelIds = channels.map { it.streamId }
            val sameChannels = channelIds == owner.visibleChannelIds
            if (sameChannels) {
                val grid = binding.programList
                // The upper bound max(0, size - 1) keeps the index valid, and gives 0 when the
                // grid has no channels.
                val selectedIndex = grid.selectedRow.coerceIn(0, max(0, grid.channels.size - 1))
                val selectedProgram = grid.channels.getOrNull(selectedIndex)
                    ?.let { grid.programs[it.epgChannelId] }
                    ?.getOrNull(grid.selectedProgram)
                // The start time is taken before the programmes are replaced, because the old
                // index may point at a different programme in the new list.
                val selectedStart = selectedProgram?.startEpoch
                grid.programs = programs
                if (grid.channels.isNotEmpty()) {
                    val rowPrograms = programs[grid.channels[selectedIndex].epgChannelId].orEmpty()
                    // Order of choice is same start time, then the programme airing at that time,
                    // then the last one starting before it, else 0; e.g. start 1800 against
                    // programmes 0-3600 and 3600-7200 picks index 0.
                    grid.selectedProgram = when {
                        rowPrograms.isEmpty() -> -1
                        selectedStart == null -> grid.findAiringIndex(selectedIndex)
                        else -> {
                            val sameStart = rowPrograms.indexOfFirst { it.startEpoch == selectedStart }
                            val airing = rowPrograms.indexOfFirst { selectedStart in it.startEpoch until it.endEpoch }
                            when {
                                sameStart >= 0 -> sameStart
                                airing >= 0 -> airing
                                else -> rowPrograms.indexOfLast { it.startEpoch <= selectedStart }.coerceAtLeast(0)
                            }
                        }
                    }
                    // -1 means the row has no programmes, so there is nothing to scroll to.
                    if (grid.selectedProgram >= 0) grid.scrollToSelectedProgram()
                }
                grid.invalidate()
            } else {
                owner.visibleChannelIds = channelIds
                val adapter = GuideRowAdapter(owner, channels)
                binding.channelList.adapter = adapter
                binding.programList.apply {
                    setData(channels, programs, windowStart)
                    isFocusable = true
                }
            }
            binding.headerText.text = ViewUtils.formatClockTime(start)
        }
    }
}
