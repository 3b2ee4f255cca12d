/*
 * Shows a five-column poster grid of favourite live channels, movies and series, reusing the guide
 * layout with its header and channel list hidden. The rows are read from Db on the IO dispatcher
 * after the view is created, then appended to a PosterAdapter. Choosing a poster is passed to
 * SwitchLambda kind 3. The binding lives from onCreateView to onDestroyView, and the load checks
 * it before touching the adapter.
 */
package app.tv.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.stream.SwitchLambda
import com.velsafen.player.data.Db
import com.velsafen.player.data.PosterRow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.binding.GuideBinding

class GroupGridFragment : Fragment() {
    var binding: GuideBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GuideBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Clearing the binding here lets a load that is still running see that the view is gone.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The header's parent is hidden as well, so only the program list stays on screen.
        binding!!.headerText.isVisible = false; binding!!.channelList.isVisible = false
        (binding!!.headerText.parent as View).isVisible = false
        val binding = binding!!
        // The span count of 5 here must match the column count passed to PosterAdapter below.
        binding.programList.layoutManager = GridLayoutManager(requireContext(), 5)
        binding.programList.setExitUp(true)
        val adapter = PosterAdapter({ playGroup(it) }, 5, 2)
        binding.programList.adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch { applyResults(adapter) }
    }

    /** Fills the grid with the favourite channels, movies and series. */
    private suspend fun applyResults(adapter: PosterAdapter) {
        val db = Db.get(requireContext())
        val rows = withContext(Dispatchers.IO) {
            // Each type is read from offset 0 with a limit of 200, so the grid holds at most 600
            // rows, in live, movie, series order.
            db.favorites("live", 0, 200) + db.favorites("vod", 0, 200) + db.favorites("series", 0, 200)
        }
        // The view may have been destroyed while the query ran; in that case the rows are dropped.
        if (binding == null) return
        adapter.appendItems(rows, false)
    }

    /** A live channel plays; a series or movie opens its detail screen (SwitchLambda kind 3). */
    private fun playGroup(row: PosterRow) {
        SwitchLambda(3, this).invoke(row)
    }

}
