/*
 * Starts a shared category load through CategoryCache and ignores whether it succeeded.
 */
package app.sync

import android.content.Context
import com.velsafen.player.data.ContentType

class CategoryFetchJob(private val context: Context, private val contentType: ContentType, private val categoryId: String) {
  suspend fun run() {
    CategoryCache.loadCached(context, contentType, categoryId)
  }
}
