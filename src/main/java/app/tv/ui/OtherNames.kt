package app.tv.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.velsafen.player.data.Category
import com.velsafen.player.data.ChannelRow
import com.velsafen.player.ui.TvRecyclerView
import ui.binding.GuideBinding

// The same classes and members under the other names the Kotlin screens call them by.

typealias LiveFragment = LiveChannelsFragment
typealias CategoryListAdapter = CategoryAdapter
typealias ListOwner = HomeFragment
typealias ContentGridAdapter = PosterAdapter
typealias ContextHost = SettingsFragment
typealias HostActivity = SettingsFragment
typealias BrowseFragment = androidx.fragment.app.Fragment
typealias RecyclerViewHolder = androidx.recyclerview.widget.RecyclerView.ViewHolder
typealias CategoryBarFragment = SearchFragment
typealias HiddenRowHolder = PlainHolder
typealias PlayClickListener2 = RowClickListener
typealias TextRowHolder = TextViewHolder
typealias CategoryHolder = TextViewHolder
typealias LinearRowHolder = BindingHolder
typealias ScopeTabAdapter = GuideRowAdapter
typealias EpgChannelAdapter = GuideRowAdapter
typealias PlayerListAdapter = ChannelGridAdapter
typealias LoadCategoriesAction = LoadLiveCategoriesAction
typealias RefreshListJob = CategoriesForTypeRetryJob
typealias CategoryMenuClickListener = CategoryDialogListener
typealias ClearDatabaseJob = WipeAllAction
typealias ActivateClick = app.stream.RowClickListener
typealias SidebarCornersFocusChange = FocusChangeHandler
typealias CardFocusChange = RowFocusListener
typealias PlayResumeLongClick = RowLongClickListener

// LiveChannelsFragment
fun LiveChannelsFragment.selectGroup(groupId: String?) = LiveChannelsFragment.selectGroup(this, groupId)
fun LiveChannelsFragment.loadGroup(groupId: String?) = LiveChannelsFragment.selectGroup(this, groupId)
fun LiveChannelsFragment.filterByCategory(groupId: String?) = LiveChannelsFragment.selectGroup(this, groupId)
fun LiveChannelsFragment.focusPosition(list: TvRecyclerView, position: Int) = LiveChannelsFragment.queueFocusRequest(this, list, position)
val LiveChannelsFragment._binding: GuideBinding? get() = binding
val LiveChannelsFragment.selected: String? get() = selectedGroupId
val LiveChannelsFragment.rangeStart: Int get() = focusedGroupPosition
val LiveChannelsFragment.rangeEnd: Int get() = focusedChannelPosition

/** The live groups from the database (LiveCategoriesLoader); call off the main thread. */
@Suppress("UNCHECKED_CAST")
fun LiveChannelsFragment.categories(): List<Category> = LiveCategoriesLoader(this, null).invoke(null, null) as List<Category>
val GuideBinding.liveCategories: TvRecyclerView get() = channelList

/** The adapter's second callback opens the channel options. */
@Suppress("UNCHECKED_CAST")
fun ChannelAdapter.showChannelOptions(row: ChannelRow) = (subtitles as (ChannelRow) -> Unit).invoke(row)

// VodSeriesFragment
val VodSeriesFragment.items: List<Category> get() = categories
val VodSeriesFragment.currentCategory: String? get() = query
fun VodSeriesFragment.applySearch(q: String?) = VodSeriesFragment.applySearch(this, q)

// SettingsFragment
fun SettingsFragment.hostContext(): Context = requireContext()
fun SettingsFragment.hostActivity(): FragmentActivity? = activity
fun SettingsFragment.refreshContent() = updateSummary()
fun SettingsFragment.showMessage(message: String) = openUrl(message)
fun SettingsFragment.showPinDialog(message: String) = openUrl(message)
fun SettingsFragment.startIntent(intent: Intent) = startActivity(intent)
fun WipeAllAction.run() {
    invoke()
}

// HiddenFragment
fun HiddenFragment.unhideItem(item: ContentItem) {
    UnhideItem(this, item, null).invoke(null, null)
}
suspend fun HiddenFragment.refreshSummaryJob(toFirstGroup: Boolean, anchorScrollIndex: Int) = refreshSummary(toFirstGroup, anchorScrollIndex)
suspend fun HiddenFragment.toggleItem(item: ContentItem, position: Int) = setChannels(item, position)

// The player's channel list
fun ChannelGridAdapter.setFirstVisible(position: Int, moved: Boolean) = loadWindow(position, moved)

/** Applies a group range; see [applyRange]. */
class ApplyRangeHide(
    private val hide: Boolean,
    private val groups: List<Pair<com.velsafen.player.data.ContentType, String>>,
    private val fragment: HiddenFragment,
    private val scrollIndex: Int,
) {
    suspend fun run() = applyRange(fragment, hide, groups, scrollIndex)
}

val TextViewHolder.label: android.widget.TextView get() = textView
