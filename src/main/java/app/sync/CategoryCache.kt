/*
 * Makes sure only one load runs at a time for each content-type/category key. The first caller
 * puts a CompletableDeferred in the in-flight map and runs CategoryLoadJob; later callers with the
 * same key wait for that caller's Boolean result. The map is guarded by its own monitor. Each
 * entry is removed when its owner finishes, so a later call starts a fresh load.
 */
package app.sync

import android.content.Context
import com.velsafen.player.data.ContentType
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

object CategoryCache {
  @JvmField internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
  private val inFlight = HashMap<String, CompletableDeferred<Boolean>>()
  val loadState = MutableStateFlow(SyncStatus(false, "", -1f, false, null))

  /** Loads one category on the IO dispatcher. Concurrent callers for the
   *  same (type, category) key await the first caller's result. */
  suspend fun loadCached(context: Context, contentType: ContentType, categoryId: String): Boolean {
    val key = "${contentType.wire}/$categoryId"
    val (deferred, owner) = synchronized(inFlight) {
      val existing = inFlight[key]
      if (existing != null) {
        existing to false
      } else {
        val created = CompletableDeferred<Boolean>()
        inFlight[key] = created
        created to true
      }
    }
    if (!owner) return deferred.await()
    try {
      val result = withContext(Dispatchers.IO) {
        CategoryLoadJob(context, contentType, categoryId, key).run()
      }
      deferred.complete(result)
      return result
    } finally {
      // If the load threw, this completes the deferred with false so waiting callers don't hang.
      if (!deferred.isCompleted) deferred.complete(false)
      // The identity check means only this call's own entry is removed.
      synchronized(inFlight) { if (inFlight[key] === deferred) inFlight.remove(key) }
    }
  }
}
