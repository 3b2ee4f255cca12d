/*
 * Hosts a strip of tab TextViews and swaps the chosen tab's fragment into the tab_content
 * container through the child fragment manager. onViewCreated inflates one view per TABS entry,
 * attaches focus, click and key listeners, then opens the start tab with selectTab(force = true).
 * selectTab saves the tab to Prefs and restyles every tab, and styleTab picks colour and font from
 * the active and focused state. handleBack and refresh first hand the call to the active child,
 * then fall back to the back stack, to focus moves or to forced reloads. binding is non-null only
 * between onCreateView and onDestroyView, and most methods return early without it.
 */
package app.tv.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.stream.SeasonListUpdate
import com.velsafen.player.R
import com.velsafen.player.data.ContentType
import com.velsafen.player.data.Prefs
import com.velsafen.player.databinding.FragmentIptvBinding

/** IPTV shell: the tab bar and the active tab's fragment. */
class IptvFragment : Fragment(), Refreshable, ReadyCheck {

    /**
     * Set in onCreateView and cleared in onDestroyView, so null means there is no view.
     */
    var binding: FragmentIptvBinding? = null

    var pendingTab: String? = null
    /**
     * Decides which tab is styled as active and which tab gets focus when back leaves the content.
     */
    var currentTab = "home"
    /**
     * A LinkedHashMap keeps TABS order, which onViewCreated relies on when it takes the last tab.
     */
    val tabViews = LinkedHashMap<String, TextView>()

    /**
     * Its pending posts are removed from every tab view in onDestroyView.
     */
    val focusRunnable = TabFocusRunnable(this, 0)

    companion object {
        // Pairs of tab id and label resource; the order sets the strip order, and the start tab is
        // checked against these ids.
        @JvmField
        val TABS = listOf(
            "home" to R.string.tab_home,
            "live" to R.string.tab_live,
            "guide" to R.string.tab_guide,
            "movies" to R.string.tab_movies,
            "series" to R.string.tab_series,
            "favorites" to R.string.tab_favorites,
            "recordings" to R.string.tab_recordings
        )
    }

    fun showSearch(scope: SearchScope) {
        binding ?: return
        // Kept on the back stack under "search", so handleBack pops it before moving focus to the tab
        // bar.
        childFragmentManager.beginTransaction()
            .replace(R.id.tab_content, SearchPanelFragment().apply { arguments = Bundle().apply { putString("scope", scope.name) } })
            .addToBackStack("search")
            .commitAllowingStateLoss()
    }

    fun selectTab(tab: String, force: Boolean = false) {
        binding ?: return
        // Reselecting the shown tab does nothing unless forced, e.g. selecting "live" while live
        // is shown; if the container is empty, the child is built anyway.
        if (!force && tab == currentTab && childFragmentManager.findFragmentById(R.id.tab_content) != null) return
        currentTab = tab
        // Saved so that onViewCreated reopens it when no "tab" argument names a known tab.
        Prefs.INSTANCE.iptvTab = tab
        // Unknown ids show HomeFragment, though currentTab keeps the unknown id.
        val fragment: Fragment = when (tab) {
            "home" -> HomeFragment()
            "live" -> LiveChannelsFragment()
            "guide" -> EpgFragment()
            "movies" -> VodSeriesFragment().apply { arguments = Bundle().apply { putString("type", ContentType.VOD.wire) } }
            "series" -> VodSeriesFragment().apply { arguments = Bundle().apply { putString("type", ContentType.SERIES.wire) } }
            "favorites" -> GroupGridFragment()
            "recordings" -> RecordingsFragment()
            else -> HomeFragment()
        }
        // No back stack entry, so back never returns to the previous tab; commitAllowingStateLoss
        // still commits after the state is saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.tab_content, fragment)
            .commitAllowingStateLoss()
        // Restyles every tab so the previous tab loses its active look; each view's own focus is
        // passed in.
        tabViews.forEach { (id, v) -> styleTab(id, v, v.hasFocus()) }
    }

    fun styleTab(tab: String, v: TextView, focused: Boolean) {
        val active = tab == currentTab
        // Only the active tab without focus is marked selected; a focused tab is shown by
        // text_primary instead.
        v.isSelected = active && !focused
        v.setTextColor(requireContext().getColor(when {
            focused -> R.color.text_primary
            active -> R.color.text_secondary
            else -> R.color.text_muted
        }))
        v.typeface = ResourcesCompat.getFont(requireContext(),
            if (active || focused) R.font.figtree_semibold else R.font.figtree_regular)
    }

    /**
     * Scrolls the tab strip forward so the still focused tab [view] shows with a 24 dp margin on its
     * right; the strip never scrolls past its end (SeasonListUpdate kind 5).
     */
    fun scrollToVisible(view: View) {
        SeasonListUpdate(this, 5, view).run()
    }

    override fun handleBack(): Boolean {
        // The child gets the first chance to consume back.
        val active = childFragmentManager.findFragmentById(R.id.tab_content) as? ReadyCheck
        if (active?.handleBack() == true) return true
        // Pops entries such as the search panel pushed by showSearch.
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
            return true
        }
        val b = binding
        // Back from inside the content moves focus to the current tab; from the strip it returns
        // false for the caller to handle.
        if (b != null && b.tabContent.hasFocus()) {
            tabViews[currentTab]?.requestFocus()
            return true
        }
        return false
    }

    override fun refresh() {
        val active = childFragmentManager.findFragmentById(R.id.tab_content) ?: return
        if (active is Refreshable) {
            // A Refreshable child refreshes itself, but only while added.
            if (active.isAdded) active.refresh()
            return
        }
        val b = binding ?: return
        // Only group grid and recordings are rebuilt, and only when focus is outside the content,
        // so a view the user is in is not replaced.
        if (!b.tabContent.hasFocus() && active !is SearchPanelFragment) {
            when (active) {
                is GroupGridFragment -> selectTab(currentTab, force = true)
                is RecordingsFragment -> selectTab(currentTab, force = true)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentIptvBinding.inflate(inflater, container, false); this.binding = binding

        return binding.root
    }

    override fun onDestroyView() {
        // Pending focus posts are dropped before the views are forgotten.
        tabViews.values.forEach { it.removeCallbacks(focusRunnable) }
        tabViews.clear()
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        val inflater = LayoutInflater.from(requireContext())
        for ((id, labelRes) in TABS) {
            val tv = inflater.inflate(R.layout.item_tab, binding.tabStrip, false) as TextView
            tv.text = requireContext().resources.getString(labelRes)
            // A real id is needed so nextFocusRightId can refer to the tab.
            tv.id = View.generateViewId()
            // Styles the tab and, after it keeps focus for a moment, opens it.
            tv.onFocusChangeListener = RowFocusListener(this, 1, id)
            tv.setOnClickListener { selectTab(id) }
            tv.setOnKeyListener(TabKeyListener())
            binding.tabStrip.addView(tv)
            tabViews[id] = tv
        }
        // The last tab points right at itself, so D-pad right stops at the end of the strip.
        tabViews.values.last().nextFocusRightId = tabViews.values.last().id

        // Initial tab: the "tab" argument if it names a known tab, else the remembered tab.
        val requested = arguments?.getString("tab")?.let { id -> TABS.find { it.first == id }?.first }
        // A stored "guide" opens guide; a stored id not in TABS opens "home".
        val startTab = requested ?: Prefs.INSTANCE.iptvTab.let { t -> if (TABS.any { it.first == t }) t else "home" }
        // Forced so the child is built even though currentTab already starts as "home".
        selectTab(startTab, force = true)
    }
}
