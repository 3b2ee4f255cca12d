/*
 * Resolves a download link for one subtitle language of the activity's current request and returns
 * a Subtitle or null. A fresh cached entry in SharedPreferences is used first. Otherwise the
 * OpenSubtitles API is asked for a file id and then for a download link, which is cached together
 * with the current time. Any failure inside the lookup, including network and JSON errors, ends in
 * a null result.
 */
package app.stream;

import android.content.SharedPreferences;

import com.velsafen.player.stream.StreamPlayerActivity;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class SubtitleFetcher implements Callable {
    public final String language;
    public final StreamPlayerActivity activity;

    public SubtitleFetcher(StreamPlayerActivity activity, String language) {
        this.activity = activity;
        this.language = language;
    }

    @Override
    public final Object call() {
        int i = StreamPlayerActivity.sharedCounter;
        StreamPlayerActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "$this_runCatching");
        String language = this.language;
        Intrinsics.checkNotNullParameter(language, "$lang");
        OkHttpClient client = OpenSubtitlesApi.HTTP_CLIENT;
        PlaybackRequest playbackRequest = activity.request;
        // This check sits outside the try block, so an unset request throws out of call() instead
        // of yielding null.
        if (playbackRequest == null) {
            Intrinsics.throwUninitializedPropertyAccessException("request");
            throw null;
        }
        Object result;
        try {
            if (OpenSubtitlesApi.getApiKey(activity) == null || StringsKt.isBlank(language)) {
                return null;
            }
            SharedPreferences sharedPreferences = activity.getSharedPreferences("onyx_stream_subs", 0);
            MediaType mediaType = playbackRequest.type;
            int mediaId = playbackRequest.mediaId;
            int season = playbackRequest.season;
            int episode = playbackRequest.episode;
            // The key covers title, season, episode and language, so each episode and language is
            // cached separately. For example, mediaId 42, season 1, episode 3 and "en" give
            // "os_<type>_42_1_3_en".
            String cacheKey = "os_" + mediaType + "_" + mediaId + "_" + season + "_" + episode + "_" + language;
            String cached = sharedPreferences.getString(cacheKey, null);
            if (cached != null) {
                // Cached entry: "<timestamp>|<display language>|<link>", valid for three hours
                List parts = StringsKt.split(cached, new String[]{"|"}, false, 3);
                // The split limit of 3 keeps any further "|" inside the link. An entry with fewer
                // parts or a non-numeric timestamp throws and ends in null, not in a fresh fetch.
                String savedAt = (String) parts.get(0);
                String savedLanguage = (String) parts.get(1);
                String savedLink = (String) parts.get(2);
                // An entry that is 3 hours old or older falls through to a new lookup, whose
                // result overwrites it.
                if (System.currentTimeMillis() - Long.parseLong(savedAt) < 10800000) {
                    return new Subtitle(savedLink, savedLanguage, language);
                }
            }
            Long fileId = OpenSubtitlesApi.findSubtitleFileId(activity, playbackRequest, language);
            if (fileId == null) {
                return null;
            }
            long fileIdValue = fileId.longValue();
            OkHttpClient client2 = OpenSubtitlesApi.HTTP_CLIENT;
            Request.Builder request = OpenSubtitlesApi.buildRequest(activity, "https://api.opensubtitles.com/api/v1/download");
            String requestJson = "{\"file_id\":" + fileIdValue + ",\"sub_format\":\"srt\"}";
            request.method("POST", RequestBody.create(requestJson, okhttp3.MediaType.get("application/json")));
            Response response = client2.newCall(request.build()).execute();
            String responseText = null;
            // The body is read only on a successful status; any other status leaves responseText
            // null, and the method returns null. The response is closed on both the normal and the
            // exception path.
            try {
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        responseText = body.string();
                    }
                }
            } catch (Throwable th2) {
                try {
                    throw th2;
                } catch (Throwable th3) {
                    CloseableKt.closeFinally(response, th2);
                    throw th3;
                }
            }
            CloseableKt.closeFinally(response, null);
            if (responseText == null) {
                return null;
            }
            // optString yields an empty string when "link" is absent, which fails the https check
            // and gives null.
            String link = new JSONObject(responseText).optString("link");
            Intrinsics.checkNotNull(link);
            if (!StringsKt.startsWith(link, "https://", false)) {
                link = null;
            }
            if (link == null) {
                return null;
            }
            // Turns the tag into a name in the device locale, for example "en" to "English"; a
            // blank name falls back to the raw tag.
            String displayLanguage = Locale.forLanguageTag(language).getDisplayLanguage();
            if (StringsKt.isBlank(displayLanguage)) {
                displayLanguage = language;
            }
            // apply() writes asynchronously. The stored display name is reused on a cache hit, so
            // hits and misses return the same Subtitle fields.
            sharedPreferences.edit().putString(cacheKey, System.currentTimeMillis() + "|" + displayLanguage + "|" + link).apply();
            result = new Subtitle(link, displayLanguage, language);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        if (result instanceof Result.Failure) {
            return null;
        }
        return (Subtitle) result;
    }
}
