package app.tv.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Load the categories, attach the category adapter and apply the search. */
class ChannelLoadCoroutine(private val vm: VodSeriesFragment) {

    suspend operator fun invoke(): Unit {
            val categories = withContext(Dispatchers.IO) {
                CategoriesForTypeJob(vm)()
            }
            vm.categories = categories
            // Throws if the view was destroyed while the categories loaded.
            val binding = vm.binding!!
            // The categories are stored before the adapter is built from vm.
            binding.channelList.adapter = CategoryAdapter(vm)
            // A null query fills the item list.
            vm.applySearch(null)
        }
}
