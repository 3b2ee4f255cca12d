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

import kotlin.Result;
import kotlin.collections.IntIterator;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public abstract class OpenSubtitlesApi {
    public static final k2.s_2 RETRY_POLICY = new k2.s_2(HttpClients.createRelayClient(4L, 6L));

    public static String getApiKey(Context context) {
        String string = context.getSharedPreferences("onyx_stream", 0).getString("os_key", null);
        if (string != null && !b2.q_2.R(string)) {
            return string;
        }
        // built-in fallback key, used only when it is not blank
        String fallback = "";
        return b2.q_2.R(fallback) ? null : fallback;
    }

    public static M0.h_2 buildRequest(Context context, String endpoint) {
        M0.h_2 builder = new M0.h_2();
        builder.h(endpoint);
        String apiKey = getApiKey(context);
        builder.f("Api-Key", apiKey == null ? "" : apiKey);
        builder.f("User-Agent", "VelsaFen/1.0");
        builder.f("Accept", "application/json");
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
            if (getApiKey(context) == null || b2.q_2.R(language)) {
                return null;
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences("onyx_stream_subs", 0);
            String cacheKey = "" + mediaType + "_" + mediaId + "_" + season + "_" + episode + "_" + language;
            String cached = sharedPreferences.getString(cacheKey, null);
            if (cached != null) {
                List parts = b2.i_2.p0(cached, new String[]{"|"}, 2, 2);
                String savedAt = (String) parts.get(0);
                String savedId = (String) parts.get(1);
                // cached ids stay valid for one day
                if (System.currentTimeMillis() - Long.parseLong(savedAt) < 86400000L) {
                    return b2.p_2.O(savedId);
                }
            }
            int ordinal = mediaType.ordinal();
            String query;
            if (ordinal == 0) {
                query = "languages=" + language + "&order_by=download_count&tmdb_id=" + mediaId;
            } else {
                if (ordinal != 1) {
                    throw new E.r_2();
                }
                query = "episode_number=" + episode + "&languages=" + language + "&order_by=download_count&parent_tmdb_id=" + mediaId + "&season_number=" + season;
            }
            k2.w_2 response = RETRY_POLICY.b(buildRequest(context, "https://api.opensubtitles.com/api/v1/subtitles?" + query).d()).f();
            String body;
            try {
                k2.y_2 responseBody = response.n;
                body = response.p() && responseBody != null ? responseBody.G() : null;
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
            ArrayList attributes = new ArrayList(H1.k_2.X(range));
            Iterator it = range.iterator();
            while (it.hasNext()) {
                attributes.add(data.getJSONObject(((IntIterator) it).nextInt()).getJSONObject("attributes"));
            }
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
            JSONObject best = (JSONObject) H1.i_2.d0(H1.i_2.o0(usable, s2.d_2.h(SubtitleFilter.AI_TRANSLATED, SubtitleFilter.HEARING_IMPAIRED, SubtitleFilter.NOT_FROM_TRUSTED, SubtitleFilter.DOWNLOAD_COUNT)));
            if (best == null) {
                return null;
            }
            long fileId = best.getJSONArray("files").getJSONObject(0).getLong("file_id");
            sharedPreferences.edit().putString(cacheKey, System.currentTimeMillis() + "|" + fileId).apply();
            result = Long.valueOf(fileId);
        } catch (Throwable th) {
            result = s2.d_2.j(th);
        }
        return (Long) (result instanceof Result.Failure ? null : result);
    }

    /** getPreferredLanguage, as the player's subtitle menu calls it. */
    public static String forRequest(Context context, PlaybackRequest playbackRequest) {
        return getPreferredLanguage(context, playbackRequest);
    }

    public static String getPreferredLanguage(Context context, PlaybackRequest playbackRequest) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        Intrinsics.checkNotNullParameter(playbackRequest, "");
        SharedPreferences sharedPreferences = context.getSharedPreferences("onyx_stream_subs", 0);
        String string = sharedPreferences.getString("t_" + playbackRequest.type + "_" + playbackRequest.mediaId, null);
        if (Intrinsics.areEqual(string, "off") || (string == null && !sharedPreferences.getBoolean("on", false))) {
            return null;
        }
        if (string != null) {
            String savedLanguage = b2.i_2.v0(string, '|');
            if (b2.q_2.R(savedLanguage)) {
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
