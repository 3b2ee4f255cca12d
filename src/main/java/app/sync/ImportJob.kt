/*
 * Runs one sync pass on the import service with the given flags, unchanged. Afterwards it
 * publishes the returned progress and stops the service along with its foreground notification. If
 * the context has no Job at all, those finishing steps still run.
 */
package app.sync

import android.app.Service
import com.velsafen.player.data.Credentials
import com.velsafen.player.sync.ImportService
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext

class ImportJob(private val service: ImportService, private val credentials: Credentials, private val fullSync: Boolean, private val resume: Boolean, private val clearFirst: Boolean) {
  suspend fun run() {
    service.performSync(
        creds = credentials,
        fullSync = fullSync,
        resume = resume,
        clearFirst = clearFirst,
    ).let { progress ->
      // Skip the final report and shutdown when the job was cancelled meanwhile.
      if (currentCoroutineContext()[Job]?.isActive != false) {
        service.publishProgress(progress)
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
        service.stopSelf()
      }
    }
  }
}
