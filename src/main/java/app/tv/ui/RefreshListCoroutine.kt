package app.tv.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reload the categories and refresh the list when they changed. */
class RefreshListCoroutine(private val vm: VodSeriesFragment) {

    suspend operator fun invoke(): Unit {
        val fresh = withContext(Dispatchers.IO) { RefreshListJob(vm)() }
        // Skips the update if the view is gone.
        val b = vm.binding ?: return
        // Equality check: an unchanged list avoids rebinding every row.
        if (fresh != vm.categories) {
            vm.categories = fresh
            b.channelList.adapter?.notifyDataSetChanged()
        }
        // Fills the items only when no category is selected and nothing is shown yet.
        if (vm.currentCategory == null && vm.adapter.items.isEmpty()) vm.applySearch(null)
    }
}
