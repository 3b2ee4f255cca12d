/*
 * Finds a subtitle file id on the OpenSubtitles REST service for a playback request, and decides
 * which subtitle language, if any, a title should start with. findSubtitleFileId() needs a key
 * from getApiKey() and first checks a day-long cache in the onyx_stream_subs preferences. On a
 * cache miss it queries the service through buildRequest() and the shared client, ranks the
 * entries with the SubtitleFilter keys and caches the winner. getPreferredLanguage() reads the
 * per-title entry that SubtitlesKt.saveSubtitleSelection() writes into the same preferences file.
 * Lookup failures, including network and JSON errors, come back as null.
 */
package app.stream;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.HttpClients;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.comparisons.ComparisonsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class OpenSubtitlesApi {
    /**
     * One client is shared by all lookups; findSubtitleFileId() calls execute() on it, which
     * blocks the calling thread.
     */
    public static final OkHttpClient HTTP_CLIENT = HttpClients.createRelayClient(4L, 6L);

    /**
     * Prefers a non-blank key stored under os_key in the onyx_stream preferences. Otherwise it
     * uses the built-in value, or returns null when that is blank too, which findSubtitleFileId()
     * treats as no lookup.
     */
    public static String getApiKey(Context context) {
        String storedKey = context.getSharedPreferences("onyx_stream", 0).getString("os_key", null);
        if (storedKey != null && !StringsKt.isBlank(storedKey)) {
            return storedKey;
        }
        // built-in fallback key, used only when it is not blank
        String fallback = "";
        return StringsKt.isBlank(fallback) ? null : fallback;
    }

    public static Request.Builder buildRequest(Context context, String endpoint) {
        Request.Builder builder = new Request.Builder();
        builder.url(endpoint);
        String apiKey = getApiKey(context);
        // A null key is sent as an empty header value; the header is still included.
        builder.header("Api-Key", apiKey == null ? "" : apiKey);
        builder.header("User-Agent", "VelsaFen/1.0");
        builder.header("Accept", "application/json");
        return builder;
    }

    public static Long findSubtitleFileId(Context context, PlaybackRequest playbackRequest, String language) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        Intrinsics.checkNotNullParameter(playbackRequest, "");
        int episode = playbackRequest.episode;
        int season = playbackRequest.season;
        MediaType mediaType = playbackRequest.type;
        int mediaId = playbackRequest.mediaId;
        Object result;
        try {
            // A missing key or a blank language ends the lookup before the cache or the network is
            // touched.
            if (getApiKey(context) == null || StringsKt.isBlank(language)) {
                return null;
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences("onyx_stream_subs", 0);
            // Cache entries are kept per episode and language and stored as millis|fileId, e.g.
            // {type}_1399_2_5_en holding {savedMillis}|12345.
            String cacheKey = "" + mediaType + "_" + mediaId + "_" + season + "_" + episode + "_" + language;
            String cached = sharedPreferences.getString(cacheKey, null);
            if (cached != null) {
                // With a limit of 2, the id part is everything after the first |. An entry with no
                // | makes get(1) throw, and the outer catch turns that into null rather than a
                // fresh query.
                List parts = StringsKt.split(cached, new String[]{"|"}, false, 2);
                String savedAt = (String) parts.get(0);
                String savedId = (String) parts.get(1);
                // cached ids stay valid for one day
                if (System.currentTimeMillis() - Long.parseLong(savedAt) < 86400000L) {
                    return StringsKt.toLongOrNull(savedId);
                }
            }
            // An expired entry falls through to here, and its fresh result overwrites it. Ordinal
            // 0 queries by the title id, ordinal 1 by the parent id plus season and episode, and
            // any other constant throws and so yields null.
            int ordinal = mediaType.ordinal();
            String query;
            if (ordinal == 0) {
                query = "languages=" + language + "&order_by=download_count&tmdb_id=" + mediaId;
            } else {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                query = "episode_number=" + episode + "&languages=" + language + "&order_by=download_count&parent_tmdb_id=" + mediaId + "&season_number=" + season;
            }
            // The response is closed on both the success and the failure path; a non-success
            // status or a missing body returns null without caching.
            Response response = HTTP_CLIENT.newCall(buildRequest(context, "https://api.opensubtitles.com/api/v1/subtitles?" + query).build()).execute();
            String body;
            try {
                ResponseBody responseBody = response.body();
                body = response.isSuccessful() && responseBody != null ? responseBody.string() : null;
            } catch (Throwable th) {
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            CloseableKt.closeFinally(response, null);
            if (body == null) {
                return null;
            }
            JSONArray data = new JSONObject(body).optJSONArray("data");
            if (data == null) {
                return null;
            }
            IntRange range = RangesKt.until(0, data.length());
            ArrayList attributes = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
            Iterator it = range.iterator();
            while (it.hasNext()) {
                attributes.add(data.getJSONObject(((IntIterator) it).nextInt()).getJSONObject("attributes"));
            }
            // Entries marked foreign_parts_only, or with no files, are dropped before ranking.
            ArrayList usable = new ArrayList();
            for (Object obj : attributes) {
                JSONObject entry = (JSONObject) obj;
                if (!entry.optBoolean("foreign_parts_only")) {
                    JSONArray files = entry.optJSONArray("files");
                    if ((files != null ? files.length() : 0) > 0) {
                        usable.add(obj);
                    }
                }
            }
            // compareBy puts false before true. The order is therefore: not machine or AI
            // translated, then not hearing-impaired, then from a trusted uploader, then the
            // highest download count through its negated value. Example: two otherwise equal
            // entries with 500 and 1200 downloads get keys -500 and -1200, so the 1200 entry wins.
            JSONObject best = (JSONObject) CollectionsKt.firstOrNull(CollectionsKt.sortedWith(usable, ComparisonsKt.compareBy(SubtitleFilter.AI_TRANSLATED, SubtitleFilter.HEARING_IMPAIRED, SubtitleFilter.NOT_FROM_TRUSTED, SubtitleFilter.DOWNLOAD_COUNT)));
            if (best == null) {
                return null;
            }
            // Only the first file of the winning entry is used, and its id is cached with the
            // current time before returning.
            long fileId = best.getJSONArray("files").getJSONObject(0).getLong("file_id");
            sharedPreferences.edit().putString(cacheKey, System.currentTimeMillis() + "|" + fileId).apply();
            result = Long.valueOf(fileId);
        } catch (Throwable th) {
            // Any Throwable, including a parse error from a bad cache entry, becomes a failure
            // value that the return maps to null.
            result = ResultKt.createFailure(th);
        }
        return (Long) (result instanceof Result.Failure ? null : result);
    }

    /**
     * Returns null when the title is switched off, or when it has no entry and the global on flag
     * is false. Otherwise the text before the first | of the saved entry wins, e.g.
     * en|true|English gives en. A blank part falls back to the global lang setting and then to the
     * device locale's language.
     */
    public static String getPreferredLanguage(Context context, PlaybackRequest playbackRequest) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        Intrinsics.checkNotNullParameter(playbackRequest, "");
        SharedPreferences sharedPreferences = context.getSharedPreferences("onyx_stream_subs", 0);
        String saved = sharedPreferences.getString("t_" + playbackRequest.type + "_" + playbackRequest.mediaId, null);
        if (Intrinsics.areEqual(saved, "off") || (saved == null && !sharedPreferences.getBoolean("on", false))) {
            return null;
        }
        if (saved != null) {
            String savedLanguage = StringsKt.substringBefore(saved, '|', saved);
            if (StringsKt.isBlank(savedLanguage)) {
                savedLanguage = null;
            }
            if (savedLanguage != null) {
                return savedLanguage;
            }
        }
        String language = sharedPreferences.getString("lang", null);
        return language == null ? Locale.getDefault().getLanguage() : language;
    }
}
