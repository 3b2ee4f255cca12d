/*
 * Runs a catalog import inside an Android foreground service. onStartCommand reads the stored
 * credentials and the intent flags, shows the foreground notification, and launches an ImportJob
 * in the service-owned scope. It cancels a sync that is already running, unless the request is a
 * resume. performSync runs the steps in order: optional wipe, categories, then live, movies and
 * series, each filling its own progress range, then the optional TV guide. It returns Done with
 * catalog counts or Failed with a reason. All progress goes through publishProgress, which updates
 * CategoryCache.loadState, the notification and a package-scoped ACTION_PROGRESS broadcast.
 */
package com.velsafen.player.sync

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import app.net.RelayConfig
import app.sync.CategoryCache
import app.sync.EpgProgressCallback
import app.sync.ImportJob
import app.sync.ImportLauncher
import app.sync.StreamProgressCallback
import app.sync.SyncStatus
import com.velsafen.player.data.ContentType
import com.velsafen.player.data.Credentials
import com.velsafen.player.data.Db
import com.velsafen.player.data.ImportProgress
import com.velsafen.player.data.Importer
import com.velsafen.player.data.Prefs
import com.velsafen.player.data.XtreamClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Foreground-Service für den Katalog-Import inkl. EPG. */
class ImportService : Service() {
    /** Service-owned scope; cancelled in [onDestroy]. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * The most recently launched sync; onStartCommand checks isActive to decide whether to ignore
     * a request or cancel and replace it.
     */
    private var syncJob: Job? = null
    /**
     * Part of the last stage label, before " ·", that was posted to the notification;
     * publishProgress compares new stages against it.
     */
    private var lastStageLabel = ""

    /**
     * Binding is refused, so the service can only be driven by start intents.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val creds = Prefs.INSTANCE.credentials
        // Without stored credentials the service stops before it goes foreground.
        if (creds == null) { stopSelf(); return START_NOT_STICKY }
        // A null intent falls back to a full sync with EPG, no resume and no wipe.
        val fullSync = intent?.getBooleanExtra(EXTRA_FULL, true) ?: true
        val resume = intent?.getBooleanExtra(EXTRA_RESUME, false) ?: false
        val clearFirst = intent?.getBooleanExtra(EXTRA_CLEAR, false) ?: false
        startForeground(NOTIFICATION_ID, buildNotification("Syncing library"))
        // If a sync is active and resume is false, it is cancelled and a new one starts; if resume
        // is true, the request is dropped.
        val running = syncJob?.isActive == true
        if (running) {
            // A resume request leaves a running sync alone; anything else restarts it.
            if (resume) return START_NOT_STICKY
            syncJob?.cancel()
        }
        // The scope runs on Dispatchers.Main; database work is moved to Dispatchers.IO inside
        // performSync.
        syncJob = scope.launch { ImportJob(this@ImportService, creds, fullSync, resume, clearFirst).run() }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Cancelling the scope also cancels syncJob, which is its child.
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Returns the sync result instead of throwing; only CancellationException escapes.
     */
    suspend fun performSync(
        creds: Credentials,
        fullSync: Boolean,
        resume: Boolean,
        clearFirst: Boolean
    ): ImportProgress {
        try {
            val db = Db.get(this)
            val client = XtreamClient(creds)
            val importer = Importer(this, client)
            val t0 = System.currentTimeMillis()

            if (clearFirst) {
                withContext(Dispatchers.IO) {
                    db.wipeAll()
                }
            }

            reportStage("Loading categories", 0.02f)
            val catStart = System.currentTimeMillis()
            // On resume, categories are only fetched when none are stored yet.
            val fetchCategories = !resume || withContext(Dispatchers.IO) {
                db.categoryCount() == 0
            }
            if (fetchCategories) importer.syncCategories()
            // The relay mode is logged only when both RelayConfig.url and RelayConfig.token are
            // non-empty; otherwise the log shows "off".
            Log.i("OnyxSync", "categories ${System.currentTimeMillis() - catStart} ms " +
                "relay=${if (RelayConfig.url.isNotEmpty() && RelayConfig.token.isNotEmpty()) Prefs.INSTANCE.relayMode else "off"}")
            // Copies the current status and sets only the fourth field, categoriesReady, to true;
            // publishProgress carries that field forward.
            CategoryCache.loadState.value = CategoryCache.loadState.value.let { SyncStatus(it.active, it.label, it.fraction, true, it.failed) }
            // Tell Home the categories are ready before the channel import starts.
            sendBroadcast(
                Intent(ACTION_PROGRESS).setPackage(packageName)
                    .putExtra(EXTRA_READY, true)
            )

            // Type, label and the progress range each import fills.
            val types = listOf(
                Triple(ContentType.LIVE, "channels", 0.05f to 0.50f),
                Triple(ContentType.VOD, "movies", 0.50f to 0.75f),
                Triple(ContentType.SERIES, "series", 0.75f to 0.92f)
            )
            for ((type, label, range) in types) {
                // On resume, types that already have streams are skipped.
                if (resume && withContext(Dispatchers.IO) { db.typeLoadedEpoch(type) } > 0) {
                    // A skipped type sends no broadcast and leaves the progress fraction where the
                    // previous step left it.
                    continue
                }
                val (from, to) = range
                // For example, movies span 0.75 - 0.50 = 0.25 of the overall bar.
                val span = to - from
                val typeStart = System.currentTimeMillis()
                reportStage("Loading $label", from)
                // Fetching moves through the first 80% of a type's range as items arrive, and
                // writing through the rest (StreamProgressCallback).
                @Suppress("UNCHECKED_CAST")
                val onFetched = StreamProgressCallback(this, label, from, span, 0) as (Int) -> Unit
                @Suppress("UNCHECKED_CAST")
                val onWritten = StreamProgressCallback(this, label, from, span, 1) as (Float) -> Unit
                // n is used only for the timing log.
                val n = importer.fillType(type, onFetched, onWritten)
                Log.i("OnyxSync", "$label $n items ${System.currentTimeMillis() - typeStart} ms")
                // The ready flag is broadcast again after every finished type, not only after the
                // categories.
                sendBroadcast(
                    Intent(ACTION_PROGRESS).setPackage(packageName)
                        .putExtra(EXTRA_READY, true)
                )
            }
            // Stored in epoch seconds before the guide step, so it is recorded even when the EPG
            // step fails or is skipped.
            Prefs.INSTANCE.lastImportEpoch = System.currentTimeMillis() / 1000

            if (fullSync) {
                reportStage("Loading TV guide", 0.93f)
                @Suppress("UNCHECKED_CAST")
                val epg = importer.importEpg(EpgProgressCallback(this) as (ImportProgress) -> Unit)
                // A failed guide import ends the sync with its own result and skips the catalog
                // counts.
                if (epg is ImportProgress.Failed) {
                    return epg
                }
            }
            Log.i("OnyxSync", "sync done ${System.currentTimeMillis() - t0} ms")

            // countCatalog's result is destructured into three values, in the order channels,
            // movies, series.
            val (channels, movies, series) = withContext(Dispatchers.IO) { db.countCatalog() }
            return ImportProgress.Done(channels, movies, series)
        } catch (e: CancellationException) {
            // Cancellation is not a failure; let it propagate.
            throw e
        } catch (e: Exception) {
            Log.w("OnyxSync", "sync failed: ${e.message}")
            // An exception with no message is reported as "Sync failed".
            return ImportProgress.Failed(e.message ?: "Sync failed")
        }
    }

    private fun buildNotification(text: String): Notification {
        // Notification channels exist only from API 26 (Android 8.0). The channel is created once
        // and reused after that; older versions need no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mgr = getSystemService(NotificationManager::class.java)!!
            if (mgr.getNotificationChannel(CHANNEL_ID) == null) {
                mgr.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, "Library sync", NotificationManager.IMPORTANCE_LOW)
                )
            }
        }
        // The same text builder serves both the initial foreground notification and later stage
        // updates.
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle("Onyx TV")
            .setContentText(text)
            .setOngoing(true)
            .build()
    }

    fun publishProgress(progress: ImportProgress) {
        val state = CategoryCache.loadState
        // Each progress kind rebuilds SyncStatus but keeps categoriesReady from the current value.
        state.value = when (progress) {
            is ImportProgress.Stage -> state.value.let {
                SyncStatus(true, progress.label, progress.fraction, it.categoriesReady, null)
            }
            is ImportProgress.Done -> state.value.let {
                SyncStatus(false, "", 1f, it.categoriesReady, null)
            }
            is ImportProgress.Failed -> state.value.let {
                // A failure keeps the last reached fraction, so the bar stays where the sync
                // stopped.
                SyncStatus(false, "", it.fraction, it.categoriesReady, progress.reason)
            }
        }
        // Stages whose label matches the previous one up to " ·" are not re-posted.
        if (progress is ImportProgress.Stage) {
            // For example, "Loading movies · 1200" and "Loading movies · 1300" both reduce to
            // "Loading movies". The second one returns here, after loadState was updated but
            // before the notification and the broadcast.
            val compareLabel = progress.label.substringBefore(" \u00B7")
            if (compareLabel == lastStageLabel) return
            lastStageLabel = compareLabel
            val mgr = getSystemService(NotificationManager::class.java)!!
            mgr.notify(NOTIFICATION_ID, buildNotification(progress.label))
        }
        // Done and Failed always reach this broadcast; for them the fraction is sent as 1f and the
        // label as empty.
        sendBroadcast(
            Intent(ACTION_PROGRESS).setPackage(packageName)
                .putExtra(EXTRA_STAGE, progress is ImportProgress.Stage)
                .putExtra(EXTRA_LABEL, if (progress is ImportProgress.Stage) progress.label else "")
                .putExtra(EXTRA_FRACTION, if (progress is ImportProgress.Stage) progress.fraction else 1f)
                .putExtra(EXTRA_DONE, progress is ImportProgress.Done)
                .putExtra(EXTRA_FAILED, progress is ImportProgress.Failed)
                .putExtra(EXTRA_REASON, if (progress is ImportProgress.Failed) progress.reason else "")
        )
    }

    /**
     * Wraps a label and fraction as a Stage, so it goes through the same de-duplication as any
     * other stage.
     */
    fun reportStage(label: String, fraction: Float) {
        publishProgress(ImportProgress.Stage(label, fraction))
    }

    companion object {
        /** Starts a sync; the intent is built by [ImportLauncher.startImport]. */
        fun start(context: Context, withEpg: Boolean = true, resume: Boolean = false, wipe: Boolean = false) =
            ImportLauncher.startImport(context, withEpg, resume, wipe, 0)

        /**
         * One action carries both the ready signal and the stage, done and failed updates;
         * listeners must check which extras are set.
         */
        const val ACTION_PROGRESS = "com.velsafen.player.IMPORT_PROGRESS"
        /**
         * The key strings differ from the constant names, for example EXTRA_FULL is "with_epg" and
         * EXTRA_CLEAR is "wipe".
         */
        private const val EXTRA_FULL = "with_epg"
        private const val EXTRA_RESUME = "resume"
        private const val EXTRA_CLEAR = "wipe"
        private const val EXTRA_STAGE = "stage"
        private const val EXTRA_LABEL = "label"
        private const val EXTRA_FRACTION = "fraction"
        private const val EXTRA_DONE = "done"
        private const val EXTRA_FAILED = "failed"
        private const val EXTRA_REASON = "reason"
        private const val EXTRA_READY = "ready"
        /**
         * startForeground and notify use the same id, so each stage update replaces the foreground
         * notification instead of adding a new one.
         */
        private const val NOTIFICATION_ID = 1001
        private const val CHANNEL_ID = "sync"
    }
}
