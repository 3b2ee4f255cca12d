package com.velsafen.player.data

import android.net.Uri
import android.util.JsonReader
import android.util.JsonToken
import app.net.HttpClients
import app.net.RelayConfig
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class XtreamClient(private val creds: Credentials) {

    /**
     * Build an Xtream API URL with parameters added as query pairs. This way
     * usernames/passwords with special characters (&, #, +, %, …) are encoded
     * correctly and can't break the request.
     */
    private fun apiUrl(action: String? = null, params: Map<String, String> = emptyMap()): String {
        // toHttpUrl throws IllegalArgumentException rather than XtreamException when serverUrl is
        // not a valid http or https URL.
        val base = "${creds.serverUrl}/player_api.php".toHttpUrl().newBuilder()
            .addQueryParameter("username", creds.username)
            .addQueryParameter("password", creds.password)
        if (action != null) base.addQueryParameter("action", action)
        params.forEach { (k, v) -> base.addQueryParameter(k, v) }
        return base.build().toString()
    }

    // Credentials go into the xmltv query and the stream paths encoded too, for the reason apiUrl
    // gives.
    private val user get() = Uri.encode(creds.username)
    private val pass get() = Uri.encode(creds.password)

    private val http: OkHttpClient = HttpClients.default.newBuilder()
        .connectTimeout(12, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .readTimeout(150, TimeUnit.SECONDS)
        .addInterceptor(RelayConfig.interceptor)
        .build()

    // Separate client for large bulk downloads (full EPG feed, whole-catalogue lists) —
    // shares the connection pool of [http] but with a longer write timeout and no
    // read timeout.
    private val httpBulk: OkHttpClient = http.newBuilder()
        .writeTimeout(90, TimeUnit.SECONDS)
        .readTimeout(0, TimeUnit.SECONDS) // streaming bulk read — body consumed lazily
        .build()

    // Client with shorter timeouts, used for the login check.
    private val httpFast: OkHttpClient = http.newBuilder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    private fun get(url: String, fast: Boolean = false): String {
        val req = Request.Builder().url(url).header("User-Agent", Prefs.INSTANCE.userAgent).build()
        (if (fast) httpFast else http).newCall(req).execute().use { resp ->
            if (!resp.isSuccessful) throw XtreamException("HTTP ${resp.code}")
            // The whole body is buffered as one string, so this is only used for small responses;
            // large lists go through streamArray.
            return resp.body?.string() ?: throw XtreamException("Empty body")
        }
    }

    fun authenticate(): AccountInfo {
        // With no action, the API returns the account and server info object, which is why the
        // fast client is enough here.
        val body = get(apiUrl(), fast = true)
        val root = JSONObject(body)
        val info = root.optJSONObject("user_info")
            ?: throw XtreamException("Login failed: no user_info")
        val status = info.optString("status", "")
        // Any status other than "Active", compared without case, including a missing one, is a
        // login failure.
        if (!status.equals("Active", ignoreCase = true)) {
            throw XtreamException("Account status: $status")
        }
        // A missing, null or non-numeric expiry becomes 0.
        val exp = info.optString("exp_date", "0").toLongOrNull() ?: 0L
        return AccountInfo(
            status = status,
            expiryEpoch = exp,
            maxConnections = info.optString("max_connections", "0").toIntOrNull() ?: 0,
            activeConnections = info.optString("active_cons", "0").toIntOrNull() ?: 0,
            isTrial = info.optString("is_trial", "0") == "1",
        )
    }

    private fun getArray(action: String, params: Map<String, String> = emptyMap()): JSONArray {
        val body = get(apiUrl(action, params)).trim()
        // Leading whitespace is trimmed first, so only a real JSON array passes. Servers may
        // answer an error with an object or plain text.
        if (!body.startsWith("[")) throw XtreamException("Unexpected response for $action")
        return JSONArray(body)
    }

    fun liveCategories(): List<Category> = getArray("get_live_categories").let { arr ->
        (0 until arr.length()).map { i ->
            val o = arr.getJSONObject(i)
            Category(o.getString("category_id"), o.getString("category_name"), ContentType.LIVE)
        }
    }

    fun seriesCategories(): List<Category> = getArray("get_series_categories").let { arr ->
        (0 until arr.length()).map { i ->
            val o = arr.getJSONObject(i)
            Category(o.getString("category_id"), o.getString("category_name"), ContentType.SERIES)
        }
    }

    fun vodCategories(): List<Category> = getArray("get_vod_categories").let { arr ->
        (0 until arr.length()).map { i ->
            val o = arr.getJSONObject(i)
            Category(o.getString("category_id"), o.getString("category_name"), ContentType.VOD)
        }
    }

    /**
     * Stream a (potentially large) Xtream array response without buffering the full
     * body string + a parallel [JSONObject] per item — only the requested fields of
     * one entry are held at a time.
     *
     * @param action            e.g. "get_vod_streams"
     * @param fields            top-level keys to read out of every object; everything else is skipped
     * @param requiredOrThrow   when true a non-array response throws; when false it returns an empty list
     * @param categoryId        optional category filter — passed as the `category_id` query parameter
     * @param onProgress        invoked every 500 parsed entries with the number parsed so far
     * @param mapper            turns one already-flat string-keyed map into a typed item, or null to skip
     */
    private fun <T> streamArray(
        action: String,
        fields: Set<String>,
        requiredOrThrow: Boolean = true,
        categoryId: String? = null,
        onProgress: ((Int) -> Unit)? = null,
        mapper: (Map<String, String>) -> T?,
    ): List<T> {
        val params = if (categoryId != null) mapOf("category_id" to categoryId) else emptyMap()
        val req = Request.Builder()
            .url(apiUrl(action, params))
            .header("User-Agent", Prefs.INSTANCE.userAgent)
            .build()
        // Category-scoped fetches go through [http]; whole-catalogue fetches use
        // [httpBulk], which has no read timeout.
        val client = if (categoryId != null) http else httpBulk
        // The response is closed when the block ends, including the early empty-list return and
        // any exception from the reader or mapper.
        client.newCall(req).execute().use { resp ->
            if (!resp.isSuccessful) throw XtreamException("HTTP ${resp.code}")
            val body = resp.body ?: throw XtreamException("Empty body")
            val reader = JsonReader(body.charStream())
            reader.isLenient = true
            // A lenient reader also accepts bare words, single quotes and unquoted names, so
            // loosely formed server output still parses. The first token is peeked before any
            // entry is read, so an object or error string is rejected without being consumed.
            if (reader.peek() != JsonToken.BEGIN_ARRAY) {
                if (requiredOrThrow) throw XtreamException("Unexpected response for $action")
                return emptyList()
            }
            val out = ArrayList<T>()
            // Reused across iterations — cleared and refilled for every entry.
            val flat = HashMap<String, String>(16)
            reader.beginArray()
            while (reader.hasNext()) {
                // Non-object entries such as nulls or stray numbers are skipped rather than
                // failing the whole list.
                if (reader.peek() != JsonToken.BEGIN_OBJECT) { reader.skipValue(); continue }
                // The mapper gets this same map instance each time, so it must read what it needs
                // and not keep the map; the next entry overwrites it.
                flat.clear()
                reader.beginObject()
                while (reader.hasNext()) {
                    val key = reader.nextName()
                    if (key !in fields) { reader.skipValue(); continue }
                    // Coerce strings/numbers/booleans to a flat string map; skip nested objects/arrays.
                    when (reader.peek()) {
                        // Numbers are read back as their literal text, so 5 and "5" both arrive as
                        // the string "5".
                        JsonToken.STRING, JsonToken.NUMBER -> flat[key] = reader.nextString()
                        // Booleans become "1" or "0" so mappers can compare with "1", as they do
                        // for flags sent as strings.
                        JsonToken.BOOLEAN -> flat[key] = if (reader.nextBoolean()) "1" else "0"
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                mapper(flat)?.let {
                    out.add(it)
                    // Progress fires only on exact multiples of 500 kept items. Skipped entries do
                    // not count, and a list of 499 items never reports.
                    if (onProgress != null && out.size % 500 == 0) onProgress(out.size)
                }
            }
            reader.endArray()
            return out
        }
    }

    fun liveStreams(
        categoryId: String? = null,
        onProgress: ((Int) -> Unit)? = null,
    ): List<LiveChannel> = streamArray(
        action = "get_live_streams",
        fields = setOf(
            "stream_id", "name", "stream_icon", "epg_channel_id", "category_id",
            "tv_archive", "num", "tv_archive_duration",
        ),
        requiredOrThrow = true,
        categoryId = categoryId,
        onProgress = onProgress,
    ) { m ->
        val sid = m["stream_id"]?.toIntOrNull() ?: return@streamArray null
        LiveChannel(
            streamId = sid,
            name = m["name"].orEmpty(),
            logoUrl = m["stream_icon"].orEmpty(),
            epgChannelId = m["epg_channel_id"].orEmpty(),
            categoryId = m["category_id"].orEmpty(),
            tvArchive = m["tv_archive"] == "1",
            num = m["num"]?.toDoubleOrNull()?.toInt() ?: 0,
            tvArchiveDuration = m["tv_archive_duration"]?.toDoubleOrNull()?.toInt() ?: 0,
        )
    }

    /**
     * Pull the whole XMLTV guide as a stream — no body.string() of a multi-MB XML doc.
     * Caller is responsible for closing the returned stream.
     *
     * Reads through [httpBulk], which has no read timeout.
     *
     * Optional [custom] overrides the default `/xmltv.php` endpoint. Credentials are
     * NOT auto-appended to a custom URL: the saved URL is taken as-is.
     */
    fun xmltvStream(custom: String? = null): InputStream {
        val real = custom ?: "${creds.serverUrl}/xmltv.php?username=$user&password=$pass"
        val req = Request.Builder()
            .url(real)
            .header("User-Agent", Prefs.INSTANCE.userAgent)
            .build()
        // The response is not wrapped in use because the body must stay open after this function
        // returns. Every error path below closes it by hand before throwing.
        val resp = httpBulk.newCall(req).execute()
        if (!resp.isSuccessful) {
            resp.close()
            throw XtreamException("EPG HTTP ${resp.code}")
        }
        val body = resp.body ?: run { resp.close(); throw XtreamException("Empty EPG body") }
        // Return source().inputStream() so the feed isn't re-buffered into memory.
        // Closing the stream closes the underlying response.
        return object : java.io.FilterInputStream(body.source().inputStream()) {
            override fun close() {
                // The response is closed even if closing the wrapped source throws, so the
                // connection is always released once the caller closes the stream.
                try { super.close() } finally { resp.close() }
            }
        }
    }

    fun series(
        categoryId: String? = null,
        onProgress: ((Int) -> Unit)? = null,
    ): List<SeriesItem> = streamArray(
        action = "get_series",
        fields = setOf("series_id", "name", "cover", "category_id", "rating", "last_modified"),
        requiredOrThrow = false,
        categoryId = categoryId,
        onProgress = onProgress,
    ) { m ->
        val sid = m["series_id"]?.toIntOrNull() ?: return@streamArray null
        SeriesItem(
            seriesId = sid,
            name = m["name"].orEmpty(),
            coverUrl = m["cover"].orEmpty(),
            categoryId = m["category_id"].orEmpty(),
            rating = m["rating"]?.toDoubleOrNull() ?: 0.0,
            addedEpoch = m["last_modified"]?.toLongOrNull() ?: 0L,
        )
    }

    fun vodStreams(
        categoryId: String? = null,
        onProgress: ((Int) -> Unit)? = null,
    ): List<VodItem> = streamArray(
        action = "get_vod_streams",
        fields = setOf("stream_id", "name", "stream_icon", "category_id", "container_extension", "rating", "added"),
        requiredOrThrow = false,
        categoryId = categoryId,
        onProgress = onProgress,
    ) { m ->
        val sid = m["stream_id"]?.toIntOrNull() ?: return@streamArray null
        VodItem(
            streamId = sid,
            name = m["name"].orEmpty(),
            iconUrl = m["stream_icon"].orEmpty(),
            categoryId = m["category_id"].orEmpty(),
            containerExt = m["container_extension"].orEmpty().ifBlank { "mp4" },
            rating = m["rating"]?.toDoubleOrNull() ?: 0.0,
            addedEpoch = m["added"]?.toLongOrNull() ?: 0L,
        )
    }

    fun seriesInfo(seriesId: Int): SeriesDetail {
        val body = get(apiUrl("get_series_info", mapOf("series_id" to seriesId.toString())))
        val root = JSONObject(body)
        val info = root.optJSONObject("info") ?: JSONObject()
        val episodesObj = root.optJSONObject("episodes") ?: JSONObject()

        val seasons = mutableListOf<Season>()
        // Sort season keys numerically; non-numeric keys count as 0.
        val keys = episodesObj.keys().asSequence().sortedBy { it.toIntOrNull() ?: 0 }
        for (k in keys) {
            // Season values that are not arrays are skipped.
            val arr = episodesObj.optJSONArray(k) ?: continue
            val eps = (0 until arr.length()).map { i ->
                val e = arr.getJSONObject(i)
                val epInfo = e.optJSONObject("info")
                Episode(
                    episodeId = e.getInt("id"),
                    seasonNumber = e.optInt("season", k.toIntOrNull() ?: 0),
                    episodeNumber = e.optInt("episode_num", 0),
                    title = e.optString("title"),
                    plot = epInfo?.optString("plot").orEmpty(),
                    stillUrl = epInfo?.optString("movie_image", "").orEmpty(),
                    durationSecs = epInfo?.optInt("duration_secs", 0) ?: 0,
                    containerExt = e.optString("container_extension", "mp4"),
                )
            }
            seasons.add(Season(k.toIntOrNull() ?: 0, "Season $k", eps))
        }
        return SeriesDetail(
            plot = info.optString("plot"),
            cast = info.optString("cast"),
            genre = info.optString("genre"),
            releaseDate = info.optString("releaseDate"),
            backdropUrl = info.optJSONArray("backdrop_path")?.optString(0).orEmpty(),
            seasons = seasons,
        )
    }

    fun vodInfo(vodId: Int): VodDetail {
        val body = get(apiUrl("get_vod_info", mapOf("vod_id" to vodId.toString())))
        val root = JSONObject(body)
        val info = root.optJSONObject("info") ?: JSONObject()
        return VodDetail(
            plot = info.optString("plot"),
            cast = info.optString("cast"),
            director = info.optString("director"),
            genre = info.optString("genre"),
            releaseDate = info.optString("releasedate"),
            durationSecs = info.optInt("duration_secs", 0),
            backdropUrl = info.optJSONArray("backdrop_path")?.optString(0).orEmpty(),
        )
    }

    /**
     * Timeshift / catch-up URL on a channel — the Xtream "/timeshift/" endpoint.
     * [startUnix] is formatted in UTC.
     */
    fun catchupUrl(streamId: Int, startUnix: Long, stopUnix: Long): String {
        // The format is built per call because SimpleDateFormat is not thread-safe.
        val fmt = SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        // Seconds are multiplied by 1000 for Date. For example, 1700000000 becomes 1700000000000
        // ms.
        val start = fmt.format(Date(startUnix * 1000))
        // Duration in minutes, at least 1.
        val durationMin = (stopUnix / 60).coerceAtLeast(1)
        return "${creds.serverUrl}/timeshift/$user/$pass/" +
            "$durationMin/$start/$streamId.ts"
    }

    fun liveStreamUrl(streamId: Int): String =
        "${creds.serverUrl}/live/$user/$pass/$streamId.m3u8"

    /** Direct MPEG-TS live URL. */
    fun liveTsUrl(streamId: Int): String =
        "${creds.serverUrl}/live/$user/$pass/$streamId.ts"

    fun vodStreamUrl(streamId: Int, containerExt: String): String =
        "${creds.serverUrl}/movie/$user/$pass/$streamId.$containerExt"

    fun episodeStreamUrl(episodeId: Int, containerExt: String): String =
        "${creds.serverUrl}/series/$user/$pass/$episodeId.$containerExt"

    companion object {
        /**
         * Normalise user-entered portal URL: add http:// if no scheme, cut off
         * "/get.php" / "/player_api.php" / "/xmltv.php" / "/portal.php" and anything
         * after it, strip trailing slash.
         */
        fun normalizeServer(raw: String): String {
            // An empty or blank input returns "" without a scheme being added.
            var u = raw.trim()
            if (u.isEmpty()) return u
            // A scheme is added before the suffixes are searched, so i > 0 always holds when a
            // suffix is present.
            if (!u.startsWith("http://") && !u.startsWith("https://")) u = "http://$u"
            for (suffix in listOf("/get.php", "/player_api.php", "/xmltv.php", "/portal.php")) {
                val i = u.indexOf(suffix, ignoreCase = true)
                if (i > 0) u = u.substring(0, i)
            }
            // Only trailing slashes can remain at the end; a leading slash is impossible because a
            // scheme is always present.
            return u.trim('/')
        }
    }
}
