/*
 * Pulls provider data through XtreamClient into the local Db, with all work on the IO dispatcher.
 * Network calls go through retrying, which retries I/O and non-auth Xtream failures after short
 * pauses but lets login and account errors through at once. Categories are synced as one step, and
 * items are loaded either per category or per whole content type. The TV guide is streamed through
 * an XmltvParser that inserts batches while skipping hidden channels, then programmes older than
 * twelve hours are purged and the import time is saved.
 */
package com.velsafen.player.data

import android.content.Context
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class Importer(private val context: Context, private val client: XtreamClient) {
    private val db get() = Db.get(context)

    /** Retry transient network failures with backoff; rethrow auth problems the UI must show. */
    private suspend fun <T> retrying(times: Int = 3, block: () -> T): T {
        // Holds the latest retryable failure; with times of zero nothing runs and the generic
        // "Sync failed" is thrown.
        var last: Exception? = null
        repeat(times) { i ->
            try { return block() } catch (e: XtreamException) {
                // Auth errors are found by message text, either a "Login" or "Account" substring
                // or an exact 401/403 status; exception types other than these two propagate at
                // once too.
                if (e.message.orEmpty().contains("Login") || e.message.orEmpty().contains("Account") ||
                    e.message == "HTTP 401" || e.message == "HTTP 403") throw e
                last = e
            } catch (e: IOException) { last = e }
            // With three attempts the waits are 2s after the first and 6s after the second, with
            // no wait after the last.
            if (i < times - 1) delay(if (i == 0) 2_000L else 6_000L)
        }
        throw last ?: XtreamException("Sync failed")
    }

    /** Category sync: authenticate, then live categories (required), VOD and series (empty on failure). */
    suspend fun syncCategories() {
        withContext(Dispatchers.IO) {
            retrying { client.authenticate() }
            val live = retrying { client.liveCategories() }
            // A VOD or series failure, auth errors included, becomes an empty list, which then
            // replaces the stored categories.
            val vod = runCatching { retrying { client.vodCategories() } }.getOrDefault(emptyList())
            val series = runCatching { retrying { client.seriesCategories() } }.getOrDefault(emptyList())
            // Stored categories are replaced only after every fetch has finished, so a failure to
            // fetch live categories leaves all three types untouched.
            db.replaceCategories(ContentType.LIVE, live)
            db.replaceCategories(ContentType.VOD, vod)
            db.replaceCategories(ContentType.SERIES, series)
        }
    }

    /**
     * Returns how many items were stored, after at most two attempts with one 2s pause.
     */
    suspend fun loadCategory(type: ContentType, categoryId: String): Int = withContext(Dispatchers.IO) {
        when (type) {
            ContentType.LIVE -> retrying(2) { client.liveStreams(categoryId) }.also { db.putItems(type, categoryId, channels = it) }.size
            ContentType.VOD -> retrying(2) { client.vodStreams(categoryId) }.also { db.putItems(type, categoryId, vod = it) }.size
            ContentType.SERIES -> retrying(2) { client.series(categoryId) }.also { db.putItems(type, categoryId, series = it) }.size
        }
    }

    /** Progressive background fill: one content type at a time, counts reported via [onCount]. */
    suspend fun fillType(type: ContentType, onCount: (Int) -> Unit, onSave: (Float) -> Unit): Int {
        return withContext(Dispatchers.IO) {
            // Turns a saved count into a fraction, for example 50 of 200 gives 0.25;
            // coerceAtLeast(1) keeps a total of zero from dividing by zero.
            fun save(n: Int, total: Int) { onSave(n.toFloat() / total.coerceAtLeast(1)) }
            when (type) {
                // A null category id stores the whole type at once.
                ContentType.LIVE -> retrying { client.liveStreams(onProgress = onCount) }
                    .also { db.putItems(type, null, channels = it, progress = ::save) }.size
                ContentType.VOD -> retrying { client.vodStreams(onProgress = onCount) }
                    .also { db.putItems(type, null, vod = it, progress = ::save) }.size
                ContentType.SERIES -> retrying { client.series(onProgress = onCount) }
                    .also { db.putItems(type, null, series = it, progress = ::save) }.size
            }
        }
    }

    suspend fun importEpg(progress: (ImportProgress) -> Unit): ImportProgress {
        return withContext(Dispatchers.IO) {
            try {
                progress(ImportProgress.Stage("Downloading TV guide", 0.05f))
                val db = Db.get(context)
                val hidden = db.hiddenEpgChannelIds()
                val parser = XmltvParser { batch ->
                    val allowed = if (hidden.isEmpty()) batch else batch.filter { it.channelEpgId !in hidden }
                    db.insertEpgBatch(allowed)
                }
                // A blank override is treated as no override.
                client.xmltvStream(Prefs.INSTANCE.epgUrlOverride?.takeIf { it.isNotBlank() })
                    .use { stream ->
                        val result = parser.parse(stream) { n -> progress(ImportProgress.Stage("Saving TV guide ($n programs)", 0.5f)) }
                        // The cutoff is epoch seconds minus 43200, which is twelve hours.
                        val cutoff = System.currentTimeMillis() / 1000 - 12 * 3600
                        db.purgeOldEpg(cutoff)
                        Prefs.INSTANCE.lastEpgImportEpoch = System.currentTimeMillis() / 1000
                        ImportProgress.Done(0, 0, result)
                    }
            } catch (e: Exception) {
                // Failures from download, parse or purge are returned as Failed rather than
                // thrown.
                ImportProgress.Failed(e.message ?: "EPG import failed")
            }
        }
    }
}
