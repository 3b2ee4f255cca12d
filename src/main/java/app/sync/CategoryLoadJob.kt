/*
 * Imports one category with the stored credentials and returns whether it worked. It returns false
 * when no credentials are saved, and also when the import throws, in which case it logs a warning
 * tagged with the key.
 */
package app.sync

import android.content.Context
import android.util.Log
import com.velsafen.player.data.ContentType
import com.velsafen.player.data.Importer
import com.velsafen.player.data.Prefs
import com.velsafen.player.data.XtreamClient

class CategoryLoadJob(private val context: Context, private val contentType: ContentType, private val categoryId: String, private val key: String) {
  suspend fun run(): Boolean {
    val creds = Prefs.INSTANCE.credentials ?: return false
    return try {
      val appCtx = context.applicationContext
      val importer = Importer(appCtx, XtreamClient(creds))
      importer.loadCategory(contentType, categoryId)
      true
    } catch (t: Throwable) {
      Log.w("OnyxSync", "category $key failed: ${t.message}")
      false
    }
  }
}
