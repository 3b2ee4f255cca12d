/*
 * Keeps a local SQLite copy of a streaming catalog (categories, live channels, movies and series)
 * next to the user's own state: favorites, watch progress, hidden items and groups, parental
 * locks, DVR recordings and guide (EPG) programs. One process-wide instance from get() serves
 * every caller. onConfigure runs before onCreate, so the fts5 flag it probes decides which
 * search_index schema gets created. Sync code writes through replaceCatalog or putItems, which
 * also rebuild search rows, and putItems also stamps sync_state. Read paths filter against the
 * hidden table at query time, so hiding or unhiding needs no resync, and hiding live content also
 * deletes guide rows no visible channel still uses.
 */
package com.velsafen.player.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteStatement
import android.util.Log
import java.io.IOException
import java.util.HashMap
import java.util.HashSet
import java.util.Locale

/**
 * SQLite catalog store: categories, live channels, VOD, series, EPG,
 * favorites, watch history, hides, parental locks and recordings.
 * Queries join against the `hidden` table so hidden content vanishes from
 * grids and search without re-syncing.
 */
class Db private constructor(context: Context) :
    SQLiteOpenHelper(context, "onyx.db", null, 4) {

    /**
     * Written by onConfigure on every open, before onCreate runs. onCreate reads it to choose the
     * search_index schema, and search() reads it to choose between MATCH and LIKE. It stays false
     * unless the probe succeeds.
     */
    private var fts5 = false

    /**
     * Appended after an existing WHERE clause in queries that alias live_channels as lc. It drops
     * a channel hidden by its own id or by its category. The stream id is cast to text so both
     * sides compare as text, matching how hideItems stores ids with toString().
     */
    private val liveNotHidden: String = """AND NOT EXISTS (SELECT 1 FROM hidden h WHERE h.kind='live' AND h.item_id = CAST(lc.stream_id AS TEXT))
AND NOT EXISTS (SELECT 1 FROM hidden hc WHERE hc.kind='live_cat' AND hc.item_id = lc.category_id)"""
    /**
     * Same two-part filter for queries that alias vod_items as v, keyed by the 'vod' and 'vod_cat'
     * hide kinds.
     */
    private val vodNotHidden: String = """AND NOT EXISTS (SELECT 1 FROM hidden h WHERE h.kind='vod' AND h.item_id = CAST(v.stream_id AS TEXT))
AND NOT EXISTS (SELECT 1 FROM hidden hc WHERE hc.kind='vod_cat' AND hc.item_id = v.category_id)"""
    /**
     * Same two-part filter for queries that alias series as s, keyed by 'series' and 'series_cat'.
     */
    private val seriesNotHidden: String = """AND NOT EXISTS (SELECT 1 FROM hidden h WHERE h.kind='series' AND h.item_id = CAST(s.series_id AS TEXT))
AND NOT EXISTS (SELECT 1 FROM hidden hc WHERE hc.kind='series_cat' AND hc.item_id = s.category_id)"""

    /**
     * Lazy singleton with double-checked locking. Once instance is set, the unsynchronized read
     * returns it with no lock. The second check inside synchronized stops two threads that both
     * saw null from each opening a helper.
     */
    companion object {
        /**
         * Volatile so a thread that skips the lock still sees the instance another thread
         * published.
         */
        @Volatile
        private var instance: Db? = null

        /**
         * Every caller gets the same helper, so all reads and writes share one SQLiteOpenHelper
         * and its connection handling.
         */
        fun get(context: Context): Db =
            instance ?: synchronized(this) {
                // The application context is kept rather than the caller's, so the long-lived
                // singleton does not hold on to an Activity.
                instance ?: Db(context.applicationContext).also { instance = it }
            }
    }

    /** Per-group overview with hidden flag and item count. */
    data class GroupState(
        val type: ContentType,
        val id: String,
        val name: String,
        val hidden: Boolean,
        val count: Int,
    )

    override fun onConfigure(db: SQLiteDatabase) {
        super.onConfigure(db)
        /**
         * With write-ahead logging, reads through readableDatabase can proceed while a long
         * replaceCatalog or putItems transaction is writing.
         */
        db.enableWriteAheadLogging()
        /**
         * Under WAL, NORMAL syncs less often than FULL. This speeds up bulk inserts, at the cost
         * that the most recent commits may be lost on power failure.
         */
        db.execSQL("PRAGMA synchronous=NORMAL")
        /**
         * A negative cache_size is read by SQLite as a size in KiB rather than a page count.
         */
        db.execSQL("PRAGMA cache_size=-8000") // ~8 MB page cache
        // Probe FTS5 availability; not every SQLite build has it.
        // If absent we fall back to a LIKE-based search_index.
        fts5 = try {
            // The probe table is created in the temp schema, so onyx.db itself is never touched.
            // Any SQLiteException from either statement is treated as FTS5 being unavailable.
            db.execSQL("CREATE VIRTUAL TABLE temp.fts_probe USING fts5(x)")
            db.execSQL("DROP TABLE temp.fts_probe"); true
        } catch (_: SQLiteException) {
            false
        }
    }

    /**
     * Runs only when onyx.db does not exist yet, so it builds the current version-4 layout in one
     * pass. Older files reach the same tables through onUpgrade.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // Per-(type, category) freshness for incremental catalog sync.
        // category_id = '*' marks a full-type refresh.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS sync_state(
                type TEXT NOT NULL,
                category_id TEXT NOT NULL,
                loaded_epoch INTEGER NOT NULL,
                PRIMARY KEY(type, category_id))"""
        )
        // position keeps the server's order: writers store each category's list index, and
        // category readers sort by it.
        db.execSQL(
            """CREATE TABLE categories(
                type TEXT NOT NULL,
                id TEXT NOT NULL,
                name TEXT NOT NULL,
                position INTEGER NOT NULL DEFAULT 0,
                PRIMARY KEY(type, id))"""
        )
        // stream_id is declared INTEGER PRIMARY KEY, so it is the rowid itself. INSERT OR REPLACE
        // in putItems keys on it, and the channel-sort fallback that orders by lc.rowid in effect
        // orders by stream id.
        db.execSQL(
            """CREATE TABLE live_channels(
                stream_id INTEGER PRIMARY KEY,
                name TEXT NOT NULL,
                logo_url TEXT NOT NULL,
                epg_channel_id TEXT NOT NULL,
                category_id TEXT NOT NULL,
                tv_archive INTEGER NOT NULL DEFAULT 0,
                num INTEGER NOT NULL DEFAULT 0,
                tv_archive_duration INTEGER NOT NULL DEFAULT 0)"""
        )
        // Category index for channelPage, channelCount and the category-scoped delete in putItems.
        db.execSQL("CREATE INDEX idx_live_cat ON live_channels(category_id)")
        // EPG-id index for the guide lookups that match channels by epg_channel_id, such as
        // channelPage's joins, purgeHiddenEpg and hiddenEpgChannelIds.
        db.execSQL("CREATE INDEX idx_live_epg ON live_channels(epg_channel_id)")
        // Stores one row per movie; stream_id is the primary key and the id that favorites,
        // watch_history and hidden rows point at for kind 'vod'.
        db.execSQL(
            """CREATE TABLE vod_items(
                stream_id INTEGER PRIMARY KEY,
                name TEXT NOT NULL,
                icon_url TEXT NOT NULL,
                category_id TEXT NOT NULL,
                container_ext TEXT NOT NULL,
                rating REAL NOT NULL DEFAULT 0,
                added_epoch INTEGER NOT NULL DEFAULT 0)"""
        )
        // Index for vodPage and vodCount when they are scoped to one category.
        db.execSQL("CREATE INDEX idx_vod_cat ON vod_items(category_id)")
        // Descending index in the same direction as vodPage's newest-first ordering.
        db.execSQL("CREATE INDEX idx_vod_added ON vod_items(added_epoch DESC)")
        // Stores one row per series; series_id is the primary key that favorites and hidden rows
        // point at for kind 'series'.
        db.execSQL(
            """CREATE TABLE series(
                series_id INTEGER PRIMARY KEY,
                name TEXT NOT NULL,
                cover_url TEXT NOT NULL,
                category_id TEXT NOT NULL,
                rating REAL NOT NULL DEFAULT 0,
                added_epoch INTEGER NOT NULL DEFAULT 0)"""
        )
        // Index for seriesPage and seriesCount when they are scoped to one category.
        db.execSQL("CREATE INDEX idx_series_cat ON series(category_id)")
        // The key (channel, start) lets insertEpgBatch's INSERT OR REPLACE overwrite a re-sent
        // program with the same start time instead of adding a second row.
        db.execSQL(
            """CREATE TABLE epg_programs(
                channel_epg_id TEXT NOT NULL,
                start_epoch INTEGER NOT NULL,
                end_epoch INTEGER NOT NULL,
                title TEXT NOT NULL,
                description TEXT NOT NULL,
                PRIMARY KEY(channel_epg_id, start_epoch))"""
        )
        // Covers the channel-and-time-window filters used by epgForChannels and the now/next
        // lookups in channelPage.
        db.execSQL("CREATE INDEX idx_epg_window ON epg_programs(channel_epg_id, start_epoch, end_epoch)")
        // One row per (kind, item). item_id is INTEGER here, unlike hidden's TEXT, so favorites
        // are joined directly to stream_id or series_id without casting.
        db.execSQL(
            """CREATE TABLE favorites(
                kind TEXT NOT NULL,
                item_id INTEGER NOT NULL,
                added_epoch INTEGER NOT NULL,
                PRIMARY KEY(kind, item_id))"""
        )
        // Holds only the latest position per (kind, item); saveProgress replaces the row on every
        // save.
        db.execSQL(
            """CREATE TABLE watch_history(
                kind TEXT NOT NULL,
                item_id INTEGER NOT NULL,
                position_ms INTEGER NOT NULL,
                duration_ms INTEGER NOT NULL,
                watched_epoch INTEGER NOT NULL,
                PRIMARY KEY(kind, item_id))"""
        )
        // Newest-first index for continueWatching's ordering by watched_epoch.
        db.execSQL("CREATE INDEX idx_history_recent ON watch_history(watched_epoch DESC)")
        // Hide-by-id sink. `kind` distinguishes items (live/vod/series) from
        // whole-group hides (live_cat/vod_cat/series_cat).
        db.execSQL(
            """CREATE TABLE hidden(
                kind TEXT NOT NULL,          -- live | vod | series | live_cat | vod_cat | series_cat
                item_id TEXT NOT NULL,       -- numeric id for items, category id for *_cat
                hidden_epoch INTEGER NOT NULL,
                PRIMARY KEY(kind, item_id))"""
        )
        // Parental-lock set, stored separately from `hidden`.
        db.execSQL(
            """CREATE TABLE locked(
                kind TEXT NOT NULL,          -- live_cat | vod_cat | series_cat
                item_id TEXT NOT NULL,       -- category id
                PRIMARY KEY(kind, item_id))"""
        )
        // DVR recordings; status is 'recording' while a recording is in progress.
        db.execSQL(
            """CREATE TABLE recordings(
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                stream_id INTEGER NOT NULL,
                name TEXT NOT NULL,
                file_path TEXT NOT NULL,
                started_epoch INTEGER NOT NULL,
                ended_epoch INTEGER NOT NULL DEFAULT 0,
                size_bytes INTEGER NOT NULL DEFAULT 0,
                status TEXT NOT NULL DEFAULT 'recording')"""
        )
        // Search table: FTS5 when available, else a plain table scanned with LIKE.
        if (fts5) {
            // kind and item_id are UNINDEXED, so they are stored for retrieval but never matched.
            // A MATCH query only searches the name text.
            db.execSQL(
                """CREATE VIRTUAL TABLE search_index USING fts5(
                    kind UNINDEXED,
                    item_id UNINDEXED,
                    name)"""
            )
        } else {
            // Fallback search table. search() scans it with one LIKE '%word%' per query word.
            db.execSQL(
                """CREATE TABLE search_index(
                    kind TEXT NOT NULL,
                    item_id INTEGER NOT NULL,
                    name TEXT NOT NULL)"""
            )
            db.execSQL("CREATE INDEX idx_search_name ON search_index(name)")
        }
    }

    /**
     * Each block is its own if, so a file at version 1 runs all three blocks, and one at version 3
     * runs only the first. For example, old=2 runs the <4 and <3 blocks and skips <2.
     */
    override fun onUpgrade(db: SQLiteDatabase, old: Int, new: Int) {
        if (old < 4) {
            db.execSQL(
                """CREATE TABLE IF NOT EXISTS sync_state(
                        type TEXT NOT NULL,
                        category_id TEXT NOT NULL,
                        loaded_epoch INTEGER NOT NULL,
                        PRIMARY KEY(type, category_id))"""
            )
            // Existing installs: mark populated types as fresh at now.
            for ((type, table) in listOf("live" to "live_channels", "vod" to "vod_items", "series" to "series")) {
                // INSERT…SELECT…WHERE EXISTS writes a '*' row only when the table already has
                // rows, so an empty type keeps loadedEpoch 0 and still counts as never fetched.
                // strftime('%s','now') gives Unix seconds, the same unit putItems stamps.
                db.execSQL(
                    "INSERT OR REPLACE INTO sync_state(type,category_id,loaded_epoch) " +
                        "SELECT '$type','*',CAST(strftime('%s','now') AS INTEGER) " +
                        "WHERE EXISTS(SELECT 1 FROM $table)"
                )
            }
        }
        // Version 3 brings the EPG-id index and resets movie and series hides.
        if (old < 3) {
            // IF NOT EXISTS lets this step run whether or not the index is already present.
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_live_epg ON live_channels(epg_channel_id)")
            // Removes every movie and series hide, both single items and whole groups. Live hides
            // are kept.
            db.execSQL("DELETE FROM hidden WHERE kind IN ('vod','series','vod_cat','series_cat')")
        }
        // Version 2 brings the channel number and archive-duration columns and the locked and
        // recordings tables.
        if (old < 2) {
            // ALTER TABLE ADD COLUMN with NOT NULL needs a default for existing rows. Those
            // channels get num 0, which the number sort places after every numbered channel.
            db.execSQL("ALTER TABLE live_channels ADD COLUMN num INTEGER NOT NULL DEFAULT 0")
            // Existing channels get an archive duration of 0 from the column default.
            db.execSQL("ALTER TABLE live_channels ADD COLUMN tv_archive_duration INTEGER NOT NULL DEFAULT 0")
            // Lock table for installs that predate it; IF NOT EXISTS lets the statement run
            // whether or not the table already exists.
            db.execSQL(
                """CREATE TABLE IF NOT EXISTS locked(
                    kind TEXT NOT NULL,
                    item_id TEXT NOT NULL,
                    PRIMARY KEY(kind, item_id))"""
            )
            // Recordings table for installs that predate it, with the same columns and defaults
            // that onCreate uses.
            db.execSQL(
                """CREATE TABLE IF NOT EXISTS recordings(
                    id INTEGER PRIMARY KEY AUTOINCREMENT,
                    stream_id INTEGER NOT NULL,
                    name TEXT NOT NULL,
                    file_path TEXT NOT NULL,
                    started_epoch INTEGER NOT NULL,
                    ended_epoch INTEGER NOT NULL DEFAULT 0,
                    size_bytes INTEGER NOT NULL DEFAULT 0,
                    status TEXT NOT NULL DEFAULT 'recording')"""
            )
        }
    }

    /**
     * Drains the cursor from its current position; every caller passes a fresh cursor, so the
     * first moveToNext lands on row 0. The initial capacity is capped at 512 so a huge count does
     * not pre-allocate a huge list, but the list still grows past that. The cursor is not closed
     * here; every caller wraps it in use {}.
     */
    private inline fun <T> mapRows(c: Cursor, row: (Cursor) -> T): List<T> {
        val out = ArrayList<T>(c.count.coerceAtMost(512))
        while (c.moveToNext()) out.add(row(c))
        return out
    }

    /**
     * Used for the LEFT-JOINed program columns in channelPage, which are NULL when a channel has
     * no current or upcoming program.
     */
    private fun Cursor.getStringOrNull(i: Int): String? = if (isNull(i)) null else getString(i)

    /**
     * table includes its alias ('series s', 'vod_items v') because the notHidden fragment refers
     * to that alias. WHERE 1=1 gives the AND-led fragment something to attach to when there is no
     * category. COUNT(*) always returns exactly one row, so moveToFirst is not checked.
     */
    private fun countWhere(table: String, categoryId: String?, notHidden: String): Int {
        val (where, args) = if (categoryId == null) "WHERE 1=1" to arrayOf<String>()
        else "WHERE category_id=?" to arrayOf(categoryId)
        return readableDatabase.rawQuery("SELECT COUNT(*) FROM $table $where $notHidden", args)
            .use { it.moveToFirst(); it.getInt(0) }
    }

    /** ORDER BY clause for live lists, from the channel-sort preference;
     *  anything other than "number" or "name" keeps catalog (rowid) order. */
    private val liveOrderBy: String
        get() = when (Prefs.INSTANCE.channelSort) {
            "number" -> "ORDER BY (lc.num = 0), lc.num, lc.name COLLATE NOCASE"
            "name" -> "ORDER BY lc.name COLLATE NOCASE"
            else -> "ORDER BY lc.rowid"
        }

    /**
     * Each DELETE runs outside any transaction and commits on its own. locked and recordings are
     * not in the list, so parental locks and DVR entries survive a wipe.
     */
    fun wipeAll() {
        val d = writableDatabase
        for (table in listOf(
            "categories", "live_channels", "vod_items", "series", "epg_programs",
            "favorites", "watch_history", "search_index", "hidden", "sync_state"
        )) {
            d.execSQL("DELETE FROM $table")
        }
    }

    /** Replaces the whole catalog and rebuilds the search index in one transaction. */
    fun replaceCatalog(
        categories: List<Category>,
        channels: List<LiveChannel>,
        vod: List<VodItem>,
        series: List<SeriesItem>,
        progress: ((done: Int, total: Int, stage: String) -> Unit)? = null,
    ) {
        // Everything from the deletes to the index rebuild is one transaction. If any statement
        // throws, setTransactionSuccessful is never reached and endTransaction rolls back, leaving
        // the previous catalog as it was.
        val d = writableDatabase
        d.beginTransaction()
        try {
            // Only catalog tables and search_index are cleared. Favorites, history, hides and
            // locks refer to ids, so they survive and apply again to items that return with the
            // same ids. sync_state is not written by this method.
            d.execSQL("DELETE FROM categories")
            d.execSQL("DELETE FROM live_channels")
            d.execSQL("DELETE FROM vod_items")
            d.execSQL("DELETE FROM series")
            d.execSQL("DELETE FROM search_index")
            // position is the index within the whole combined list, so all types share one running
            // sequence. Order within a single type is still the input order.
            d.compileStatement("INSERT INTO categories(type,id,name,position) VALUES(?,?,?,?)").use { s ->
                categories.forEachIndexed { i, cat ->
                    s.bindString(1, cat.type.wire)
                    s.bindString(2, cat.id)
                    s.bindString(3, cat.name)
                    s.bindLong(4, i.toLong())
                    // A plain INSERT, so a repeated (type, id) in the input throws a constraint
                    // error and rolls back the whole replacement. Every parameter is rebound each
                    // pass, so the previous row's values never leak through.
                    s.executeInsert()
                }
            }
            // A plain INSERT, so a stream_id repeated in channels makes executeInsert throw and
            // the whole replacement rolls back.
            d.compileStatement(
                "INSERT INTO live_channels(stream_id,name,logo_url,epg_channel_id,category_id,tv_archive,num,tv_archive_duration) VALUES(?,?,?,?,?,?,?,?)"
            ).use { s ->
                channels.forEachIndexed { i, c ->
                    s.bindLong(1, c.streamId.toLong())
                    s.bindString(2, c.name)
                    s.bindString(3, c.logoUrl)
                    s.bindString(4, c.epgChannelId)
                    s.bindString(5, c.categoryId)
                    s.bindLong(6, if (c.tvArchive) 1L else 0L)
                    s.bindLong(7, c.num.toLong())
                    s.bindLong(8, c.tvArchiveDuration.toLong())
                    s.executeInsert()
                    // Progress fires at indices 0, 500, 1000 and so on. For 1,200 channels it
                    // reports done=0, 500 and 1000 of 1200, and never the final count.
                    if (progress != null && i % 500 == 0) progress(i, channels.size, "channels")
                }
            }
            // Movies go in with the same bind-all-then-insert pattern; a stream_id repeated in vod
            // throws a constraint error and rolls back.
            d.compileStatement(
                "INSERT INTO vod_items(stream_id,name,icon_url,category_id,container_ext,rating,added_epoch) VALUES(?,?,?,?,?,?,?)"
            ).use { s ->
                vod.forEachIndexed { i, v ->
                    s.bindLong(1, v.streamId.toLong())
                    s.bindString(2, v.name)
                    s.bindString(3, v.iconUrl)
                    s.bindString(4, v.categoryId)
                    s.bindString(5, v.containerExt)
                    s.bindDouble(6, v.rating)
                    s.bindLong(7, v.addedEpoch)
                    s.executeInsert()
                    if (progress != null && i % 500 == 0) progress(i, vod.size, "movies")
                }
            }
            // Series go in the same way, keyed by series_id; a repeated series_id throws a
            // constraint error and rolls back.
            d.compileStatement(
                "INSERT INTO series(series_id,name,cover_url,category_id,rating,added_epoch) VALUES(?,?,?,?,?,?)"
            ).use { s ->
                series.forEachIndexed { i, sv ->
                    s.bindLong(1, sv.seriesId.toLong())
                    s.bindString(2, sv.name)
                    s.bindString(3, sv.coverUrl)
                    s.bindString(4, sv.categoryId)
                    s.bindDouble(5, sv.rating)
                    s.bindLong(6, sv.addedEpoch)
                    s.executeInsert()
                    if (progress != null && i % 500 == 0) progress(i, series.size, "series")
                }
            }
            // The index is rebuilt from the same three lists, one row per item, tagged 'live',
            // 'vod' or 'series'. search() builds its hidden and locked kinds by appending '_cat'
            // to these tags.
            d.compileStatement("INSERT INTO search_index(kind,item_id,name) VALUES(?,?,?)").use { s ->
                for (c in channels) {
                    s.bindString(1, "live"); s.bindLong(2, c.streamId.toLong()); s.bindString(3, c.name)
                    s.executeInsert()
                }
                for (v in vod) {
                    s.bindString(1, "vod"); s.bindLong(2, v.streamId.toLong()); s.bindString(3, v.name)
                    s.executeInsert()
                }
                for (sv in series) {
                    s.bindString(1, "series"); s.bindLong(2, sv.seriesId.toLong()); s.bindString(3, sv.name)
                    s.executeInsert()
                }
            }
            d.setTransactionSuccessful()
        } finally {
            d.endTransaction()
        }
    }

    /**
     * Only this type's categories are replaced; item tables are not touched. Items whose category
     * disappears stay stored but are no longer listed under any group.
     */
    fun replaceCategories(type: ContentType, cats: List<Category>) {
        val d = writableDatabase
        d.beginTransaction()
        try {
            d.execSQL("DELETE FROM categories WHERE type=?", arrayOf(type.wire))
            // INSERT OR REPLACE means a repeated id within cats overwrites the earlier row. The
            // later occurrence's position wins, leaving a gap in the sequence.
            d.compileStatement("INSERT OR REPLACE INTO categories(type,id,name,position) VALUES(?,?,?,?)").use { s ->
                cats.forEachIndexed { i, cat ->
                    s.bindString(1, type.wire)
                    s.bindString(2, cat.id)
                    s.bindString(3, cat.name)
                    s.bindLong(4, i.toLong())
                    s.executeInsert()
                }
            }
            d.setTransactionSuccessful()
        } finally {
            d.endTransaction()
        }
    }

    /**
     * Counts categories of every type together, with no hidden filtering.
     */
    fun categoryCount(): Int =
        readableDatabase.rawQuery("SELECT COUNT(*) FROM categories", null).use { it.moveToFirst(); it.getInt(0) }

    /**
     * Bulk store: each statement is prepared once and bound/executed inside a
     * transaction.
     *
     * `categoryId` scopes the delete so re-syncing one category doesn't wipe
     * the whole catalog. Pass null to wipe the type entirely (first-load).
     */
    fun putItems(
        type: ContentType,
        categoryId: String?,
        channels: List<LiveChannel> = emptyList(),
        vod: List<VodItem> = emptyList(),
        series: List<SeriesItem> = emptyList(),
        progress: ((done: Int, total: Int) -> Unit)? = null,
    ) {
        // Binds all three parameters on every call, so one compiled statement can be reused for
        // every item in the transaction.
        fun index(stmt: SQLiteStatement, type: ContentType, id: Int, name: String) {
            stmt.bindString(1, type.wire)
            stmt.bindLong(2, id.toLong())
            stmt.bindString(3, name)
            stmt.executeInsert()
        }

        // Table and key column come from a fixed set of string literals chosen by type before
        // being spliced into SQL.
        val (table, pk) = when (type) {
            ContentType.LIVE -> "live_channels" to "stream_id"
            ContentType.VOD -> "vod_items" to "stream_id"
            ContentType.SERIES -> "series" to "series_id"
        }
        val d = writableDatabase
        d.beginTransaction()
        try {
            // A whole-type reload drops every item, search row and freshness stamp of this type.
            // The '*' stamp written at the end then becomes the type's only sync_state row.
            if (categoryId == null) {
                d.execSQL("DELETE FROM search_index WHERE kind=?", arrayOf(type.wire))
                d.execSQL("DELETE FROM $table")
                d.execSQL("DELETE FROM sync_state WHERE type=?", arrayOf(type.wire))
            } else {
                // The search rows go first because the subquery finds them through the items'
                // category_id. Once the items are deleted, those rows can no longer be located
                // this way.
                d.execSQL(
                    "DELETE FROM search_index WHERE kind=? AND item_id IN (SELECT $pk FROM $table WHERE category_id=?)",
                    arrayOf(type.wire, categoryId)
                )
                // Items are deleted by category, but the insert below uses INSERT OR REPLACE. If
                // an incoming item currently sits in another category, the insert moves it, and
                // its old index row is removed after the inserts.
                d.execSQL("DELETE FROM $table WHERE category_id=?", arrayOf(categoryId))
            }
            // Compiled outside use {} and closed explicitly once the insert loops finish, so one
            // statement serves whichever branch runs.
            val indexStmt = d.compileStatement(
                "INSERT INTO search_index(kind,item_id,name) VALUES(?,?,?)"
            )
            // Only the list matching type is read. For example, putItems(LIVE, "3", vod = x)
            // inserts nothing from x.
            when (type) {
                ContentType.LIVE -> {
                    d.compileStatement(
                        "INSERT OR REPLACE INTO live_channels(stream_id,name,logo_url,epg_channel_id,category_id,tv_archive,num,tv_archive_duration) VALUES(?,?,?,?,?,?,?,?)"
                    ).use { s ->
                        channels.forEachIndexed { i, c ->
                            s.bindLong(1, c.streamId.toLong())
                            s.bindString(2, c.name)
                            s.bindString(3, c.logoUrl)
                            s.bindString(4, c.epgChannelId)
                            s.bindString(5, c.categoryId)
                            s.bindLong(6, if (c.tvArchive) 1L else 0L)
                            s.bindLong(7, c.num.toLong())
                            s.bindLong(8, c.tvArchiveDuration.toLong())
                            // INSERT OR REPLACE means an id already stored, in another category or
                            // earlier in this list, is replaced, and the last occurrence wins.
                            s.executeInsert()
                            // A search row is added for every insert, even when it replaced an
                            // existing item. This is why a category sync prunes duplicate search
                            // rows afterwards.
                            index(indexStmt, type, c.streamId, c.name)
                            // Progress here fires every 1,000 items, at indices 0, 1000, 2000 and
                            // so on, and never reports the final count.
                            if (progress != null && i % 1000 == 0) progress(i, channels.size)
                        }
                    }
                }
                ContentType.VOD -> {
                    d.compileStatement(
                        "INSERT OR REPLACE INTO vod_items(stream_id,name,icon_url,category_id,container_ext,rating,added_epoch) VALUES(?,?,?,?,?,?,?)"
                    ).use { s ->
                        vod.forEachIndexed { i, v ->
                            s.bindLong(1, v.streamId.toLong())
                            s.bindString(2, v.name)
                            s.bindString(3, v.iconUrl)
                            s.bindString(4, v.categoryId)
                            s.bindString(5, v.containerExt)
                            s.bindDouble(6, v.rating)
                            s.bindLong(7, v.addedEpoch)
                            s.executeInsert()
                            // Same search-row rule as for channels: one row per insert, duplicates
                            // pruned later on a category sync.
                            index(indexStmt, type, v.streamId, v.name)
                            if (progress != null && i % 1000 == 0) progress(i, vod.size)
                        }
                    }
                }
                ContentType.SERIES -> {
                    d.compileStatement(
                        "INSERT OR REPLACE INTO series(series_id,name,cover_url,category_id,rating,added_epoch) VALUES(?,?,?,?,?,?)"
                    ).use { s ->
                        series.forEachIndexed { i, sv ->
                            s.bindLong(1, sv.seriesId.toLong())
                            s.bindString(2, sv.name)
                            s.bindString(3, sv.coverUrl)
                            s.bindString(4, sv.categoryId)
                            s.bindDouble(5, sv.rating)
                            s.bindLong(6, sv.addedEpoch)
                            s.executeInsert()
                            // Same search-row rule as for channels: one row per insert, duplicates
                            // pruned later on a category sync.
                            index(indexStmt, type, sv.seriesId, sv.name)
                            if (progress != null && i % 1000 == 0) progress(i, series.size)
                        }
                    }
                }
            }
            // The category-sync prune that follows keeps the highest rowid per item_id within this
            // kind. New rows normally get larger rowids than existing ones, so the row just
            // inserted survives. Repeats inside one batch are collapsed the same way.
            indexStmt.close()
            // Of an item's two index rows the older goes, so search returns a moved item once.
            if (categoryId != null) d.execSQL(
                "DELETE FROM search_index WHERE kind=? AND rowid NOT IN (SELECT MAX(rowid) FROM search_index WHERE kind=? GROUP BY item_id)",
                arrayOf(type.wire, type.wire)
            )
            // Stamp freshness per (type, category). null cat = whole-type refresh.
            val cat = categoryId ?: "*"
            // Unix seconds, the same unit that loadedEpoch returns and the migration writes. The
            // stamp is written inside the transaction, so a failed sync keeps the previous stamp.
            val now = System.currentTimeMillis() / 1000
            d.execSQL(
                "INSERT OR REPLACE INTO sync_state(type,category_id,loaded_epoch) VALUES(?,?,?)",
                arrayOf(type.wire, cat, now)
            )
            d.setTransactionSuccessful()
        } finally {
            d.endTransaction()
        }
    }

    /** Newest freshness epoch for a type, optionally scoped to one category.
     *  0 if no sync_state row exists (never fetched). `*` rows count for both
     *  whole-type and category queries. */
    fun loadedEpoch(type: ContentType, categoryId: String?): Long {
        // MAX is taken over the '*' row and the category's own row. For example, with the type
        // fully loaded at 1000 and category '7' at 1200, category '7' reads 1200 and category '8'
        // reads 1000. With null, both IN values are '*'. MAX over no rows yields one NULL row, so
        // the method returns 0.
        val cat = categoryId ?: "*"
        readableDatabase.rawQuery(
            "SELECT MAX(loaded_epoch) FROM sync_state WHERE type=? AND category_id IN ('*', ?)",
            arrayOf(type.wire, cat)
        ).use { c -> return if (c.moveToFirst() && !c.isNull(0)) c.getLong(0) else 0L }
    }

    /**
     * Reads only the '*' whole-type stamp, ignoring per-category stamps.
     */
    fun typeLoadedEpoch(type: ContentType): Long = loadedEpoch(type, null)

    /**
     * CONFLICT_REPLACE rewrites added_epoch when an item that is already a favorite is set again,
     * moving it to the front of favorites(). Removing an item that is not a favorite deletes
     * nothing.
     */
    fun setFavorite(kind: String, itemId: Int, value: Boolean) {
        if (value) {
            val v = ContentValues().apply {
                put("kind", kind); put("item_id", itemId); put("added_epoch", System.currentTimeMillis() / 1000)
            }
            writableDatabase.insertWithOnConflict("favorites", null, v, SQLiteDatabase.CONFLICT_REPLACE)
        } else {
            // The id is bound as text. item_id has INTEGER affinity, so SQLite converts '42' to 42
            // before comparing.
            writableDatabase.execSQL("DELETE FROM favorites WHERE kind=? AND item_id=?", arrayOf(kind, itemId.toString()))
        }
    }

    /**
     * True when the (kind, item) row exists; the text-bound id is converted to the column's
     * integer affinity before the comparison.
     */
    fun isFavorite(kind: String, itemId: Int): Boolean =
        readableDatabase.rawQuery(
            "SELECT 1 FROM favorites WHERE kind=? AND item_id=?",
            arrayOf(kind, itemId.toString())
        ).use { it.moveToFirst() }

    /**
     * Removes every guide program regardless of channel or time.
     */
    fun clearEpg() { writableDatabase.execSQL("DELETE FROM epg_programs") }

    // ---- Recordings (DVR) ----

    fun addRecording(streamId: Int, name: String, filePath: String): Long {
        // ended_epoch and size_bytes take their 0 defaults. Status 'recording' makes the row
        // visible to activeRecordingStreamId until finishRecording changes it. Returns the new row
        // id, or -1 if insert fails.
        val v = ContentValues().apply {
            put("stream_id", streamId); put("name", name); put("file_path", filePath)
            put("started_epoch", System.currentTimeMillis() / 1000); put("status", "recording")
        }
        return writableDatabase.insert("recordings", null, v)
    }

    /**
     * Status, size and end time are written in one statement. Of the status values, only
     * 'recording' has meaning within this class.
     */
    fun finishRecording(id: Long, status: String, sizeBytes: Long) {
        writableDatabase.execSQL(
            "UPDATE recordings SET status=?, size_bytes=?, ended_epoch=? WHERE id=?",
            arrayOf(status, sizeBytes.toString(), (System.currentTimeMillis() / 1000).toString(), id.toString())
        )
    }

    /**
     * Changes only the size; status and end time stay as they are, so an in-progress row keeps
     * counting as active.
     */
    fun updateRecordingSize(id: Long, bytes: Long) {
        writableDatabase.execSQL("UPDATE recordings SET size_bytes=? WHERE id=?", arrayOf(bytes.toString(), id.toString()))
    }

    /**
     * The path is read before the row is deleted so the caller can remove the file. It is null
     * when the id does not exist. The file on disk is not touched here.
     */
    fun deleteRecording(id: Long): String? {
        var path: String? = null
        readableDatabase.rawQuery(
            "SELECT file_path FROM recordings WHERE id=?", arrayOf(id.toString())
        ).use { if (it.moveToFirst()) path = it.getString(0) }
        writableDatabase.execSQL("DELETE FROM recordings WHERE id=?", arrayOf(id.toString()))
        return path
    }

    /**
     * If several rows are still 'recording', the highest id wins. Returns null when none are.
     */
    fun activeRecordingStreamId(): Int? =
        readableDatabase.rawQuery(
            "SELECT stream_id FROM recordings WHERE status='recording' ORDER BY id DESC LIMIT 1", null
        ).use { if (it.moveToFirst()) it.getInt(0) else null }

    /**
     * Newest recording first by start time. Rows are returned whatever their status.
     */
    fun recordings(): List<RecordingRow> =
        readableDatabase.rawQuery(
            "SELECT id,stream_id,name,file_path,started_epoch,ended_epoch,size_bytes,status FROM recordings ORDER BY started_epoch DESC",
            null
        ).use { c ->
            mapRows(c) {
                // Positional arguments follow the SELECT column order exactly.
                RecordingRow(
                    it.getLong(0), it.getInt(1), it.getString(2), it.getString(3),
                    it.getLong(4), it.getLong(5), it.getLong(6), it.getString(7)
                )
            }
        }

    /**
     * Returns before opening a transaction when there is nothing to insert. Otherwise the whole
     * batch commits together or not at all.
     */
    fun insertEpgBatch(programs: List<EpgProgram>) {
        if (programs.isEmpty()) return
        val d = writableDatabase
        d.beginTransaction()
        try {
            d.compileStatement(
                "INSERT OR REPLACE INTO epg_programs(channel_epg_id,start_epoch,end_epoch,title,description) VALUES(?,?,?,?,?)"
            ).use { s ->
                programs.forEach {
                    s.bindString(1, it.channelEpgId); s.bindLong(2, it.startEpoch); s.bindLong(3, it.endEpoch)
                    s.bindString(4, it.title); s.bindString(5, it.description)
                    s.executeInsert()
                }
            }
            d.setTransactionSuccessful()
        } finally { d.endTransaction() }
    }

    /**
     * Removes programs that ended strictly before beforeEpoch; a program ending exactly at that
     * value stays.
     */
    fun purgeOldEpg(beforeEpoch: Long) {
        writableDatabase.execSQL("DELETE FROM epg_programs WHERE end_epoch < $beforeEpoch")
    }

    /**
     * Keeps programs overlapping the window: start < to and end > from. With a program 100–200,
     * the window 150–300 returns it (100<300, 200>150), while the window 200–300 does not, because
     * 200>200 is false.
     */
    fun epgForChannels(epgIds: List<String>, fromEpoch: Long, toEpoch: Long): Map<String, List<EpgProgram>> {
        if (epgIds.isEmpty()) return emptyMap()
        val marks = epgIds.joinToString(",") { "?" }
        // Argument order follows the placeholders: all ids, then toEpoch for start < ?, then
        // fromEpoch for end > ?.
        val args = (epgIds + listOf(toEpoch.toString(), fromEpoch.toString())).toTypedArray()
        val out = HashMap<String, MutableList<EpgProgram>>()
        readableDatabase.rawQuery(
            """SELECT channel_epg_id,start_epoch,end_epoch,title,description FROM epg_programs
               WHERE channel_epg_id IN ($marks) AND start_epoch < ? AND end_epoch > ?
               ORDER BY channel_epg_id, start_epoch""", args
        ).use { c ->
            while (c.moveToNext()) {
                val p = EpgProgram(c.getString(0), c.getLong(1), c.getLong(2), c.getString(3), c.getString(4))
                // Rows arrive sorted by channel and then start, so each list is in start order.
                // Channels with no programs in the window are absent from the map.
                out.getOrPut(p.channelEpgId) { mutableListOf() }.add(p)
            }
        }
        return out
    }

    // ---- Library summary counts ----

    fun countCatalog(): Triple<Int, Int, Int> {
        // Raw table totals; hidden and locked content are included.
        fun one(t: String) = readableDatabase.rawQuery("SELECT COUNT(*) FROM $t", null).use { it.moveToFirst(); it.getInt(0) }
        return Triple(one("live_channels"), one("vod_items"), one("series"))
    }

    // ===== Parental lock =====

    fun isCategoryLocked(type: ContentType, categoryId: String): Boolean =
        readableDatabase.rawQuery(
            "SELECT 1 FROM locked WHERE kind=? AND item_id=?",
            arrayOf(type.wire + "_cat", categoryId)
        ).use { it.moveToFirst() }

    /**
     * Returns the raw category ids locked for this type, built from the same type.wire + "_cat"
     * kind used by setCategoryLocked.
     */
    fun lockedCategoryIds(type: ContentType): Set<String> {
        val s = HashSet<String>()
        readableDatabase.rawQuery(
            "SELECT item_id FROM locked WHERE kind=?", arrayOf(type.wire + "_cat")
        ).use { while (it.moveToNext()) s.add(it.getString(0)) }
        return s
    }

    /**
     * True if any lock row exists, of any type.
     */
    fun anyLocks(): Boolean =
        readableDatabase.rawQuery("SELECT 1 FROM locked LIMIT 1", null).use { it.moveToFirst() }

    /**
     * INSERT OR IGNORE makes locking an already-locked group a no-op. Within this class, locks
     * only filter search() results; grids and category lists do not consult them.
     */
    fun setCategoryLocked(type: ContentType, categoryId: String, value: Boolean) {
        if (value) writableDatabase.execSQL(
            "INSERT OR IGNORE INTO locked(kind,item_id) VALUES(?,?)", arrayOf(type.wire + "_cat", categoryId)
        ) else writableDatabase.execSQL(
            "DELETE FROM locked WHERE kind=? AND item_id=?", arrayOf(type.wire + "_cat", categoryId)
        )
    }

    // ---- Lookups ----

    private fun nameFor(kind: String, id: Int): String {
        // Any kind other than 'series' or 'vod' is looked up as a live channel. A missing id
        // yields an empty string.
        val (table, idCol) = when (kind) {
            "series" -> "series" to "series_id"
            "vod" -> "vod_items" to "stream_id"
            else -> "live_channels" to "stream_id"
        }
        return readableDatabase.rawQuery("SELECT name FROM $table WHERE $idCol=?", arrayOf(id.toString())).use { c ->
            if (c.moveToFirst()) c.getString(0) else ""
        }
    }

    /**
     * Unlike nameFor, any kind other than 'live' or 'vod' falls to series here. A missing id
     * yields an empty string.
     */
    fun posterFor(kind: String, id: Int): String {
        return when (kind) {
            "live" -> readableDatabase.rawQuery(
                "SELECT logo_url FROM live_channels WHERE stream_id=?", arrayOf(id.toString())
            ).use { if (it.moveToFirst()) it.getString(0) else "" }
            "vod" -> readableDatabase.rawQuery(
                "SELECT icon_url FROM vod_items WHERE stream_id=?", arrayOf(id.toString())
            ).use { if (it.moveToFirst()) it.getString(0) else "" }
            else -> readableDatabase.rawQuery(
                "SELECT cover_url FROM series WHERE series_id=?", arrayOf(id.toString())
            ).use { if (it.moveToFirst()) it.getString(0) else "" }
        }
    }

    /**
     * CONFLICT_REPLACE keeps one row per item and refreshes watched_epoch, moving it to the front
     * of continueWatching.
     */
    fun saveProgress(kind: String, id: Int, positionMs: Long, durationMs: Long) {
        val v = ContentValues().apply {
            put("kind", kind); put("item_id", id); put("position_ms", positionMs)
            put("duration_ms", durationMs); put("watched_epoch", System.currentTimeMillis() / 1000)
        }
        writableDatabase.insertWithOnConflict("watch_history", null, v, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * Returns (position, duration) in milliseconds, or null if the item has never been saved.
     */
    fun progressFor(kind: String, id: Int): Pair<Long, Long>? {
        return readableDatabase.rawQuery(
            "SELECT position_ms,duration_ms FROM watch_history WHERE kind=? AND item_id=?",
            arrayOf(kind, id.toString())
        ).use { c -> if (c.moveToFirst()) c.getLong(0) to c.getLong(1) else null }
    }

    /**
     * Looks up by id with no hidden filter, so hidden channels are still found. tv_archive is
     * stored as 1 or 0 and read back as a Boolean.
     */
    fun channelById(id: Int): LiveChannel? = readableDatabase.rawQuery(
        "SELECT stream_id,name,logo_url,epg_channel_id,category_id,tv_archive,num,tv_archive_duration FROM live_channels WHERE stream_id=?",
        arrayOf(id.toString())
    ).use { c ->
        if (!c.moveToFirst()) null else LiveChannel(
            c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
            c.getInt(5) == 1, c.getInt(6), c.getInt(7)
        )
    }

    /**
     * Skips hidden channels. When several visible channels share a number, LIMIT 1 returns
     * whichever SQLite reaches first.
     */
    fun channelByNum(num: Int): Int? =
        readableDatabase.rawQuery(
            "SELECT lc.stream_id FROM live_channels lc WHERE lc.num=? $liveNotHidden LIMIT 1",
            arrayOf(num.toString())
        ).use { if (it.moveToFirst()) it.getInt(0) else null }

    /**
     * Direct lookup with no hidden filter; returns null for an unknown id.
     */
    fun seriesById(id: Int): SeriesItem? = readableDatabase.rawQuery(
        "SELECT series_id,name,cover_url,category_id,rating,added_epoch FROM series WHERE series_id=?", arrayOf(id.toString())
    ).use { c ->
        if (!c.moveToFirst()) null else SeriesItem(
            seriesId = c.getInt(0), name = c.getString(1), coverUrl = c.getString(2),
            categoryId = c.getString(3), rating = c.getDouble(4), addedEpoch = c.getLong(5)
        )
    }

    /**
     * Direct lookup with no hidden filter; returns null for an unknown id.
     */
    fun vodById(id: Int): VodItem? = readableDatabase.rawQuery(
        "SELECT stream_id,name,icon_url,category_id,container_ext,rating,added_epoch FROM vod_items WHERE stream_id=?", arrayOf(id.toString())
    ).use { c ->
        if (!c.moveToFirst()) null else VodItem(
            streamId = c.getInt(0), name = c.getString(1), iconUrl = c.getString(2),
            categoryId = c.getString(3), containerExt = c.getString(4),
            rating = c.getDouble(5), addedEpoch = c.getLong(6)
        )
    }

    /** Diagnostic counts: hidden groups, visible live channels and EPG rows. */
    fun hideStats(): String {
        // Each query passed in returns a single COUNT(*) row.
        fun q(sql: String) = readableDatabase.rawQuery(sql, null).use { it.moveToFirst(); it.getInt(0) }
        val hidden = q("SELECT COUNT(*) FROM hidden WHERE kind LIKE '%_cat'")
        // WHERE 1=1 lets the AND-led liveNotHidden fragment follow directly.
        val visible = q("SELECT COUNT(*) FROM live_channels lc WHERE 1=1 $liveNotHidden")
        val epg = q("SELECT COUNT(*) FROM epg_programs")
        return "hidden_groups=$hidden visible_live=$visible epg_rows=$epg"
    }

    // ---- Categories ----

    /** Per-group overview with hidden flag and item counts. */
    fun allGroups(type: ContentType): List<GroupState> {
        // Every type other than LIVE and VOD is counted from series.
        val table = when (type) {
            ContentType.LIVE -> "live_channels"
            ContentType.VOD -> "vod_items"
            else -> "series"
        }
        // LEFT JOINs keep every category: h.item_id is NULL when the group is not hidden, and
        // IFNULL turns a group with no items into 0. The count ignores item-level hides, so a
        // group of 3 channels with one hidden by id still shows 3.
        return readableDatabase.rawQuery(
            """SELECT c.id, c.name, (h.item_id IS NOT NULL), IFNULL(n.cnt, 0)
               FROM categories c
               LEFT JOIN hidden h ON h.kind=? AND h.item_id=c.id
               LEFT JOIN (SELECT category_id, COUNT(*) AS cnt FROM $table GROUP BY category_id) n ON n.category_id=c.id
               WHERE c.type=? ORDER BY c.position""",
            arrayOf(type.wire + "_cat", type.wire)
        ).use { c ->
            mapRows(c) { GroupState(type, it.getString(0), it.getString(1), it.getInt(2) == 1, it.getInt(3)) }
        }
    }

    /** Categories the user hasn't hidden. */
    fun categories(type: ContentType): List<Category> {
        // Hidden groups are left out; locked groups are still returned.
        return readableDatabase.rawQuery(
            """SELECT id,name FROM categories
               WHERE type=? AND NOT EXISTS (SELECT 1 FROM hidden hc WHERE hc.kind=? AND hc.item_id=categories.id)
               ORDER BY position""",
            arrayOf(type.wire, type.wire + "_cat")
        ).use { c ->
            mapRows(c) { Category(it.getString(0), it.getString(1), type) }
        }
    }

    // ---- Grids ----

    /** Live channels (not hidden) for a guide row, with now + next program
     *  computed in SQL, plus the fav flag. */
    fun channelPage(categoryId: String?, offset: Int, limit: Int, now: Long): List<ChannelRow> {
        // WHERE 1=1 gives the AND-led hidden filter something to attach to when there is no
        // category.
        val where = if (categoryId == null) "WHERE 1=1" else "WHERE lc.category_id = ?"
        // np is the program airing at now (start <= now < end), joined per channel so channels
        // without one still appear with NULLs. next_title is the earliest program on the same EPG
        // id starting at or after now. fav is 1 or NULL.
        val sql = """
            SELECT lc.stream_id, lc.name, lc.num, lc.logo_url, lc.epg_channel_id,
                   np.title, np.start_epoch, np.end_epoch,
                   (SELECT x2.title FROM epg_programs x2
                       WHERE x2.channel_epg_id = lc.epg_channel_id AND x2.start_epoch >= ?
                       ORDER BY x2.start_epoch LIMIT 1) AS next_title,
                   (SELECT 1 FROM favorites f WHERE f.kind='live' AND f.item_id=lc.stream_id) AS fav
            FROM live_channels lc
            LEFT JOIN epg_programs np ON np.channel_epg_id = lc.epg_channel_id
                 AND np.start_epoch <= ? AND np.end_epoch > ?
            $where
            $liveNotHidden
            $liveOrderBy
            LIMIT ? OFFSET ?
        """.trimIndent()
        // The values fill the placeholders in text order: next_title's start >= ?, np's start <= ?
        // and end > ?, then the optional category, then LIMIT and OFFSET.
        val args = mutableListOf(now.toString(), now.toString(), now.toString())
        if (categoryId != null) args.add(categoryId)
        args.add(limit.toString()); args.add(offset.toString())
        return readableDatabase.rawQuery(sql, args.toTypedArray()).use { c ->
            mapRows(c) {
                // Start and end fall back to 0 when no program is airing. fav is true when the
                // favorites subquery produced a value.
                ChannelRow(
                    it.getInt(0), it.getString(1), it.getInt(2), it.getString(3), it.getString(4),
                    it.getStringOrNull(5), it.getStringOrNull(8),
                    if (it.isNull(6)) 0L else it.getLong(6), if (it.isNull(7)) 0L else it.getLong(7),
                    !it.isNull(9)
                )
            }
        }
    }

    /**
     * Uses the same category and hidden filters as channelPage, so a page count derived from it
     * matches the rows paged out.
     */
    fun channelCount(categoryId: String?): Int {
        val where = if (categoryId == null) "WHERE 1=1" else "WHERE category_id=?"
        val args = if (categoryId == null) arrayOf<String>() else arrayOf(categoryId)
        return readableDatabase.rawQuery("SELECT COUNT(*) FROM live_channels lc $where $liveNotHidden", args)
            .use { it.moveToFirst(); it.getInt(0) }
    }

    /** Grid of series cards for the selected group (or all groups if null). */
    fun seriesPage(categoryId: String?, offset: Int, limit: Int): List<PosterRow> {
        // When categoryId is null this empty string is never used; the query text substitutes
        // WHERE 1=1 instead.
        val where = if (categoryId == null) "" else "WHERE s.category_id = ?"
        val args = if (categoryId != null) arrayOf(categoryId) else emptyArray<String>()
        return readableDatabase.rawQuery(
            """SELECT s.series_id, s.name, s.cover_url,
                      (SELECT 1 FROM favorites f WHERE f.kind='series' AND f.item_id=s.series_id),
                      NULL, NULL
               FROM series s ${if (categoryId == null) "WHERE 1=1" else where} $seriesNotHidden
               ORDER BY s.added_epoch DESC, s.name LIMIT $limit OFFSET $offset""", args
        ).use { c ->
            mapRows(c) {
                // Columns 4 and 5 are selected as NULL and not read. Series cards carry no
                // progress, and the kind is fixed to 'series'.
                PosterRow(it.getInt(0), it.getString(1), it.getString(2), !it.isNull(3), null, null, "series")
            }
        }
    }

    /**
     * Passes the aliased table so seriesNotHidden's s. references resolve.
     */
    fun seriesCount(categoryId: String?): Int = countWhere("series s", categoryId, seriesNotHidden)

    /** Visible VOD count, optionally scoped to one category. */
    fun vodCount(categoryId: String?): Int = countWhere("vod_items v", categoryId, vodNotHidden)

    /** Grid of VOD cards for the selected group (or all groups if null). */
    fun vodPage(categoryId: String?, offset: Int, limit: Int): List<PosterRow> {
        // The progress columns come from a LEFT JOIN on watch_history, so unplayed movies get
        // NULLs, mapped to null below. Order is newest added first, with ties broken by name.
        val where = if (categoryId == null) "" else "WHERE v.category_id = ?"
        val args = if (categoryId != null) arrayOf(categoryId) else emptyArray<String>()
        return readableDatabase.rawQuery(
            """SELECT v.stream_id, v.name, v.icon_url,
                      (SELECT 1 FROM favorites f WHERE f.kind='vod' AND f.item_id=v.stream_id),
                      h.position_ms, h.duration_ms
               FROM vod_items v
               LEFT JOIN watch_history h ON h.kind='vod' AND h.item_id=v.stream_id
               ${if (categoryId == null) "WHERE 1=1" else where} $vodNotHidden
               ORDER BY v.added_epoch DESC, v.name LIMIT $limit OFFSET $offset""", args
        ).use { c ->
            mapRows(c) {
                PosterRow(
                    it.getInt(0), it.getString(1), it.getString(2), !it.isNull(3),
                    if (it.isNull(4)) null else it.getLong(4),
                    if (it.isNull(5)) null else it.getLong(5)
                )
            }
        }
    }

    /**
     * Only VOD rows qualify: past 15 seconds, with a positive duration, and below 95% of it. For
     * example, with duration 100,000 ms, a position of 96,000 is skipped (≥95,000) and 40,000 is
     * kept. There is no hidden filter here.
     */
    fun continueWatching(limit: Int = 20): List<PosterRow> {
        return readableDatabase.rawQuery(
            """SELECT h.kind, h.item_id, h.position_ms, h.duration_ms FROM watch_history h
               WHERE h.kind='vod' AND h.position_ms > 15000 AND h.duration_ms > 0 AND h.position_ms < h.duration_ms * 0.95
               ORDER BY h.watched_epoch DESC LIMIT $limit""", null
        ).use { c ->
            mapRows(c) {
                // Each row makes two more queries for its name and poster. An item no longer in
                // the catalog gets empty strings, and fav is always false.
                val kind = it.getString(0); val id = it.getInt(1)
                PosterRow(id, nameFor(kind, id), posterFor(kind, id), false, it.getLong(2), it.getLong(3), kind)
            }
        }
    }

    /** Favorites grid — one kind per call. */
    fun favorites(kind: String, offset: Int, limit: Int): List<PosterRow> {
        // Any kind other than 'live' or 'vod' is treated as series for the table, id column and
        // poster column.
        val table = when (kind) { "live" -> "live_channels"; "vod" -> "vod_items"; else -> "series" }
        val idCol = when (kind) { "series" -> "series_id"; else -> "stream_id" }
        val posterCol = when (kind) { "live" -> "logo_url"; "vod" -> "icon_url"; else -> "cover_url" }
        // The inner JOIN drops favorites whose item is no longer in the catalog. There is no
        // hidden filter, and newest favorites come first.
        return readableDatabase.rawQuery(
            """SELECT t.$idCol, t.name, t.$posterCol FROM favorites f
               JOIN $table t ON t.$idCol = f.item_id
               WHERE f.kind=? ORDER BY f.added_epoch DESC LIMIT $limit OFFSET $offset""", arrayOf(kind)
        ).use { c ->
            mapRows(c) { PosterRow(it.getInt(0), it.getString(1), it.getString(2), true, null, null, kind) }
        }
    }

    /**
     * Returns every visible channel id, in the same order as an uncategorized channelPage.
     */
    fun zapList(): IntArray =
        readableDatabase.rawQuery(
            "SELECT lc.stream_id FROM live_channels lc WHERE 1=1 $liveNotHidden $liveOrderBy", null
        ).use { c ->
            val out = IntArray(c.count)
            // Slots are filled in cursor order; the array was sized from the cursor's row count
            // before iterating.
            var i = 0
            while (c.moveToNext()) { out[i] = c.getInt(0); i++ }
            out
        }

    // ---- Search ----

    @Throws(IOException::class)
    fun search(
        query: String, limit: Int = 60, allowedKinds: Set<String>? = null,
    ): List<Triple<String, Int, String>> {
        // Splits on whitespace, then strips double quotes, % and _ from each word so they cannot
        // break the FTS quoting or act as LIKE wildcards. Words left empty are dropped. For
        // example, '  50% "off" ' becomes ['50', 'off'].
        val q = query.trim().split(Regex("\\s+"))
            .map { it.filter { ch -> ch != '"' && ch != '%' && ch != '_' } }
            .filter { it.isNotEmpty() }
        // An all-blank query, or one made only of stripped characters, returns nothing without
        // touching the database.
        if (q.isEmpty()) return emptyList()
        // Only kinds made entirely of letters survive and are inlined as quoted literals; if none
        // survive, results are not restricted. For example, {'vod', 'live_cat'} gives " AND
        // search_index.kind IN ('vod')".
        val kindFilter = allowedKinds?.filter { k -> k.all { c -> c.isLetter() } }
            ?.takeIf { it.isNotEmpty() }
            ?.joinToString(",", prefix = " AND search_index.kind IN (", postfix = ")") { "'$it'" } ?: ""
        // Drops hits hidden by id or by category, and hits in a locked category.
        val hiddenFilter = """AND NOT EXISTS (SELECT 1 FROM hidden h WHERE h.kind = search_index.kind AND h.item_id = CAST(search_index.item_id AS TEXT))
            AND NOT EXISTS (SELECT 1 FROM hidden hg WHERE hg.kind = search_index.kind || '_cat' AND hg.item_id = CASE search_index.kind
                WHEN 'live' THEN (SELECT category_id FROM live_channels WHERE stream_id=search_index.item_id)
                WHEN 'vod' THEN (SELECT category_id FROM vod_items WHERE stream_id=search_index.item_id)
                ELSE (SELECT category_id FROM series WHERE series_id=search_index.item_id) END)
            AND NOT EXISTS (SELECT 1 FROM locked lk WHERE lk.kind = search_index.kind || '_cat' AND lk.item_id = CASE search_index.kind
                WHEN 'live' THEN (SELECT category_id FROM live_channels WHERE stream_id=search_index.item_id)
                WHEN 'vod' THEN (SELECT category_id FROM vod_items WHERE stream_id=search_index.item_id)
                ELSE (SELECT category_id FROM series WHERE series_id=search_index.item_id) END)"""
        // FTS5 path: tokenized prefix matching ranked by relevance. The other path is substring
        // LIKE sorted by name.
        return if (fts5) {
            // Each word becomes a quoted prefix term, and FTS5 requires all space-separated terms
            // to match. For example, ['star', 'war'] becomes "star"* "war"*, which matches 'Star
            // Wars'.
            val match = q.joinToString(" ") { "\"$it\"*" }
            // rank is FTS5's built-in relevance order. Hidden, hidden-group and locked-group
            // filters run before LIMIT.
            readableDatabase.rawQuery(
                """SELECT kind, item_id, name FROM search_index
                   WHERE search_index MATCH ? $hiddenFilter$kindFilter
                   ORDER BY rank LIMIT ?""",
                arrayOf(match, limit.toString())
            ).use { c -> mapRows(c) { Triple(it.getString(0), it.getInt(1), it.getString(2)) } }
        } else {
            // Every word must appear somewhere in the name. SQLite's LIKE ignores ASCII case by
            // default, so 'War' still finds 'war'.
            val whereClause = q.joinToString(" AND ") { "name LIKE ?" }
            val keepArgs = q.map { "%${it.lowercase(Locale.ROOT)}%" }.toMutableList()
            // The limit is appended last to match the final LIMIT ? placeholder.
            keepArgs.add(limit.toString())
            readableDatabase.rawQuery(
                """SELECT kind, item_id, name FROM search_index
                   WHERE $whereClause $hiddenFilter$kindFilter
                   ORDER BY name LIMIT ?""",
                keepArgs.toTypedArray()
            ).use { c -> mapRows(c) { Triple(it.getString(0), it.getInt(1), it.getString(2)) } }
        }
    }

    // ---- Hiding ----

    fun setGroupsHidden(groups: Collection<Pair<ContentType, String>>, value: Boolean): Int {
        // An empty collection returns 0 without opening a transaction. The return value counts
        // purged EPG rows and is only non-zero when hiding.
        if (groups.isEmpty()) return 0
        var purged = 0
        val d = writableDatabase
        d.beginTransaction()
        try {
            val now = System.currentTimeMillis() / 1000
            // Hiding uses INSERT OR IGNORE, so an already-hidden group keeps its original
            // hidden_epoch. Unhiding deletes the rows. Guide rows purged earlier are not restored
            // by either path.
            if (value) d.compileStatement("INSERT OR IGNORE INTO hidden(kind,item_id,hidden_epoch) VALUES(?,?,?)").use { s ->
                for ((type, id) in groups) { s.bindString(1, type.wire + "_cat"); s.bindString(2, id); s.bindLong(3, now); s.executeInsert(); s.clearBindings() }
            } else d.compileStatement("DELETE FROM hidden WHERE kind=? AND item_id=?").use { s ->
                for ((type, id) in groups) { s.bindString(1, type.wire + "_cat"); s.bindString(2, id); s.executeUpdateDelete(); s.clearBindings() }
            }
            // Hiding also drops guide rows that only hidden channels use.
            if (value) purged = purgeHiddenEpg(d)
            // The hide rows and the EPG purge commit together, so a failure leaves both untouched.
            d.setTransactionSuccessful()
        } finally { d.endTransaction() }
        return purged
    }

    /**
     * Hides one group in a transaction. INSERT OR IGNORE keeps the first hidden_epoch if the group
     * is already hidden.
     */
    fun hideCategory(type: ContentType, categoryId: String) {
        val d = writableDatabase
        d.beginTransaction()
        try {
            d.compileStatement("INSERT OR IGNORE INTO hidden(kind,item_id,hidden_epoch) VALUES(?,?,?)").use { s ->
                s.bindString(1, type.wire + "_cat")
                s.bindString(2, categoryId)
                s.bindLong(3, System.currentTimeMillis() / 1000)
                s.executeInsert()
            }
            // Only live groups affect guide data. The purge count is discarded here.
            if (type == ContentType.LIVE) purgeHiddenEpg(d)
            d.setTransactionSuccessful()
        } finally { d.endTransaction() }
    }

    /** Deletes EPG rows whose channel EPG id is used only by hidden channels. */
    fun purgeHiddenEpg(d: SQLiteDatabase = writableDatabase): Int {
        // Deletes a program when its EPG id belongs to at least one hidden channel and to no
        // visible channel with a non-empty id. For example, 'x' used by hidden channel 10 and
        // visible 11 is kept, while 'x' used only by 10 is deleted. Pass d to run inside the
        // caller's transaction.
        val s = d.compileStatement(
            "DELETE FROM epg_programs " +
                   "WHERE channel_epg_id IN (SELECT lc.epg_channel_id FROM live_channels lc " +
                       "WHERE EXISTS (SELECT 1 FROM hidden h WHERE h.kind='live' AND h.item_id = CAST(lc.stream_id AS TEXT)) " +
                          "OR EXISTS (SELECT 1 FROM hidden hc WHERE hc.kind='live_cat' AND hc.item_id = lc.category_id)) " +
                     "AND channel_epg_id NOT IN (SELECT lc2.epg_channel_id FROM live_channels lc2 " +
                   "WHERE lc2.epg_channel_id <> '' " +
                     "AND NOT EXISTS (SELECT 1 FROM hidden h WHERE h.kind='live' AND h.item_id = CAST(lc2.stream_id AS TEXT)) " +
                     "AND NOT EXISTS (SELECT 1 FROM hidden hc WHERE hc.kind='live_cat' AND hc.item_id = lc2.category_id))")
        // The statement is closed right after running, since it is compiled on every call.
        val n = s.executeUpdateDelete(); s.close()
        Log.i("OnyxHide", "purged_epg_rows=$n")
        return n
    }

    /** EPG ids used only by hidden live channels. */
    fun hiddenEpgChannelIds(): Set<String> {
        // Mirrors purgeHiddenEpg's rule as a read: an id qualifies when a hidden channel uses it
        // and no visible channel does. Empty ids are excluded.
        val out = HashSet<String>()
        readableDatabase.rawQuery(
            """SELECT DISTINCT lc.epg_channel_id FROM live_channels lc
               WHERE lc.epg_channel_id <> ''
                 AND (EXISTS (SELECT 1 FROM hidden h WHERE h.kind='live' AND h.item_id = CAST(lc.stream_id AS TEXT))
                   OR EXISTS (SELECT 1 FROM hidden hc WHERE hc.kind='live_cat' AND hc.item_id = lc.category_id))
                 AND NOT EXISTS (SELECT 1 FROM live_channels visible
                     WHERE visible.epg_channel_id = lc.epg_channel_id
                       AND NOT EXISTS (SELECT 1 FROM hidden h WHERE h.kind='live' AND h.item_id = CAST(visible.stream_id AS TEXT))
                       AND NOT EXISTS (SELECT 1 FROM hidden hc WHERE hc.kind='live_cat' AND hc.item_id = visible.category_id))""",
            null
        ).use { c -> while (c.moveToNext()) out.add(c.getString(0)) }
        return out
    }

    /**
     * Newest hides first. Each row runs one more query for a display name: groups get ' (group)'
     * appended, and a missing category or item falls back to the raw id. For example, ('vod_cat',
     * '12') with no such category gives '12 (group)'.
     */
    fun hiddenList(): List<Triple<String, String, String>> {
        val out = mutableListOf<Triple<String, String, String>>()
        readableDatabase.rawQuery(
            "SELECT kind, item_id FROM hidden ORDER BY hidden_epoch DESC", null
        ).use { c -> while (c.moveToNext()) {
            val kind = c.getString(0); val id = c.getString(1)
            val name = if (kind.endsWith("_cat")) {
                // The category type is the hide kind without '_cat', which must equal the type
                // stored by the category writers.
                readableDatabase.rawQuery("SELECT name FROM categories WHERE type=? AND id=?",
                    arrayOf(kind.removeSuffix("_cat"), id)).use { r -> (if (r.moveToFirst()) r.getString(0) else id) + " (group)" }
            } else when (kind) {
                "live" -> readableDatabase.rawQuery("SELECT name FROM live_channels WHERE stream_id=?", arrayOf(id))
                    .use { rr -> if (rr.moveToFirst()) rr.getString(0) else id }
                "vod" -> readableDatabase.rawQuery("SELECT name FROM vod_items WHERE stream_id=?", arrayOf(id))
                    .use { rr -> if (rr.moveToFirst()) rr.getString(0) else id }
                else -> readableDatabase.rawQuery("SELECT name FROM series WHERE series_id=?", arrayOf(id))
                    .use { rr -> if (rr.moveToFirst()) rr.getString(0) else id }
            }
            out.add(Triple(kind, id, name))
        } }
        return out
    }

    /**
     * Ids are stored as text to match hidden.item_id. INSERT OR IGNORE keeps the original
     * hidden_epoch on a repeat hide. Only 'live' hides trigger the EPG purge, and that happens
     * even for an empty ids list.
     */
    fun hideItems(kind: String, ids: Collection<Int>) {
        val d = writableDatabase
        d.beginTransaction()
        try {
            val now = System.currentTimeMillis() / 1000
            d.compileStatement("INSERT OR IGNORE INTO hidden(kind,item_id,hidden_epoch) VALUES(?,?,?)").use { s ->
                for (id in ids) { s.bindString(1, kind); s.bindString(2, id.toString()); s.bindLong(3, now); s.executeInsert() }
            }
            if (kind == "live") purgeHiddenEpg(d)
            d.setTransactionSuccessful()
        } finally { d.endTransaction() }
    }

    /**
     * Takes the id as text: a stream or series id for items, a category id for '_cat' kinds. Guide
     * rows purged at hide time are not restored.
     */
    fun unhide(kind: String, itemId: String) {
        writableDatabase.execSQL("DELETE FROM hidden WHERE kind=? AND item_id=?", arrayOf(kind, itemId))
    }

    /**
     * Clears every item and group hide. Parental locks are in a separate table and are left alone.
     */
    fun unhideAll() {
        writableDatabase.execSQL("DELETE FROM hidden")
    }
}
