package app.tv.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Load the categories, attach the category adapter and apply the search. */
class ChannelLoadCoroutine(private val fragment: VodSeriesFragment) {

    suspend operator fun invoke(): Unit {
            val categories = withContext(Dispatchers.IO) {
                CategoriesForTypeJob(fragment)()
            }
            fragment.categories = categories
            // Throws if the view was destroyed while the categories loaded.
            val binding = fragment.binding!!
            // The categories are stored before the adapter is built from fragment.
            binding.channelList.adapter = CategoryAdapter(fragment)
            // A null query fills the item list.
            fragment.applySearch(null)
        }
}
