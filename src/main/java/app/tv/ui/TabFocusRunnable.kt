package app.tv.ui

/**
 * Posted on the IPTV tab views. Mode 0 opens the tab that kept focus long enough ([IptvFragment.pendingTab]);
 * mode 1 moves focus from the tab strip into the shown tab's content.
 */
class TabFocusRunnable(private val fragment: IptvFragment, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val tab = fragment.pendingTab ?: return
                // This is cleared before switching, so a second run posted for the same focus does
                // nothing.
                fragment.pendingTab = null
                // The tab that is already shown is not selected again.
                if (tab != fragment.currentTab) fragment.selectTab(tab)
            }
            else -> fragment.binding?.tabContent?.requestFocus()
        }
    }
}
