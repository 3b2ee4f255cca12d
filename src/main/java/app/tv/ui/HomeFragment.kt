/*
 * Shows the IPTV home rows and a sync footer inside a view built by hand into an OverlayBinding.
 * onViewCreated sets up the vertical list and the sync button, then starts ListSyncCollector in
 * the view's lifecycle scope. Row reloads go through a 300 ms debounce on a main-thread Handler,
 * and status updates are coalesced into one pending post. onDestroyView drops every pending post
 * and the binding, so work that arrives late finds no views.
 */
package app.tv.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.stream.DispatchTask
import app.stream.SwitchLambda
import app.sync.CategoryCache
import com.velsafen.player.R
import com.velsafen.player.data.PosterRow
import com.velsafen.player.sync.ImportService
import com.velsafen.player.ui.TvRecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.binding.OverlayBinding

/**
 * IPTV Home tab: rows of posters (continue watching, favourites, newest), rebuilt whenever the
 * library sync state changes. With nothing to show, a footer tells the sync state and offers a sync.
 */
class HomeFragment : Fragment() {
    /**
     * Set only from onCreateView until onDestroyView; showSyncStatus returns early while it is
     * null.
     */
    var binding: OverlayBinding? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the latest reload, which is cancelled before a new one starts, so an older reload
     * cannot finish after a newer one.
     */
    private var groupJob: Job? = null

    // Bursts of sync updates collapse into one reload.
    private val groupRefresh = Runnable {
        groupJob?.cancel()
        // Launched in the view lifecycle scope, so the reload is also cancelled when the view is
        // destroyed.
        groupJob = viewLifecycleOwner.lifecycleScope.launch { GroupListRefresher(this@HomeFragment) }
    }
    private val statusRefresh = Runnable { showSyncStatus() }

    fun deferGroupRefresh() {
        // Removing before posting restarts the wait: calls 100 ms apart keep moving the reload
        // back, and it runs once, 300 ms after the last call.
        handler.removeCallbacks(groupRefresh)
        handler.postDelayed(groupRefresh, 300L)
    }

    fun deferLoad() {
        // No delay, but at most one status refresh is queued at a time.
        handler.removeCallbacks(statusRefresh)
        handler.post(statusRefresh)
    }

    /** Focuses the first row after the rows were rebuilt while they had focus (DispatchTask kind 3). */
    fun focusTabByScope() {
        DispatchTask(3, this).run()
    }

    /** A live channel plays; a series or movie opens its detail screen (SwitchLambda kind 5). */
    fun openItem(row: PosterRow) {
        SwitchLambda(5, this).invoke(row)
    }

    private fun showSyncStatus() {
        val b = binding ?: return
        val state = CategoryCache.loadState.value
        b.progressBar.visibility = if (state.active) View.VISIBLE else View.GONE
        // A failure takes precedence over an active sync, so its error message is shown even while
        // a sync is still marked active.
        b.subtitleText.text = when {
            state.failed != null -> "Sync failed: ${state.failed}"
            state.active -> state.label
            else -> "Favourites, recently added titles and what you were watching show up here."
        }
        // Disabled during a sync, so this button cannot start a second one.
        b.actionButton.isEnabled = !state.active
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        val binding = OverlayBinding(
            view as FrameLayout,
            view.findViewById<LinearLayout>(R.id.home_footer),
            view.findViewById<Button>(R.id.home_sync_button),
            view.findViewById<ProgressBar>(R.id.home_progress),
            view.findViewById<TextView>(R.id.home_title),
            view.findViewById<TextView>(R.id.home_status),
            view.findViewById<TvRecyclerView>(R.id.home_rows),
        )
        this.binding = binding
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding!!
        // The binding's content is the home_rows TvRecyclerView passed in onCreateView.
        val rows = b.content as TvRecyclerView
        rows.layoutManager = LinearLayoutManager(requireContext())
        rows.setExitUp(true)
        b.actionButton.setOnClickListener { ImportService.start(requireContext(), withEpg = true) }
        viewLifecycleOwner.lifecycleScope.launch { ListSyncCollector(this@HomeFragment) }
    }

    override fun onDestroyView() {
        // The null token removes both runnables, so neither runs after the views are gone.
        handler.removeCallbacksAndMessages(null)
        groupJob = null
        binding = null
        super.onDestroyView()
    }
}
