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

/**
 * Resolves one subtitle for the current playback in the requested language; any failure, a missing
 * API key or a blank language yields null instead of throwing.
 */
public final class SubtitleFetcher implements Callable {
    public final String language;
    public final StreamPlayerActivity activity;

    public SubtitleFetcher(StreamPlayerActivity activity2, String str) {
        this.activity = activity2;
        this.language = str;
    }

    @Override
    public final Object call() {
        int i = StreamPlayerActivity.sharedCounter;
        StreamPlayerActivity streamPlayerActivity = this.activity;
        Intrinsics.checkNotNullParameter(streamPlayerActivity, "$this_runCatching");
        String str = this.language;
        Intrinsics.checkNotNullParameter(str, "$lang");
        OkHttpClient client = OpenSubtitlesApi.RETRY_POLICY;
        PlaybackRequest playbackRequest = streamPlayerActivity.ref;
        if (playbackRequest == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ref");
            throw null;
        }
        Object result;
        try {
            if (OpenSubtitlesApi.getApiKey(streamPlayerActivity) == null || StringsKt.isBlank(str)) {
                return null;
            }
            SharedPreferences sharedPreferences = streamPlayerActivity.getSharedPreferences("onyx_stream_subs", 0);
            MediaType mediaType = playbackRequest.type;
            int i2 = playbackRequest.mediaId;
            int i3 = playbackRequest.season;
            int i4 = playbackRequest.episode;
            // The cache key covers media type, id, season, episode and language, so each episode
            // and language is cached apart, e.g. "os_" + type + "_42_1_3_en".
            String str3 = "os_" + mediaType + "_" + i2 + "_" + i3 + "_" + i4 + "_" + str;
            String string = sharedPreferences.getString(str3, null);
            if (string != null) {
                // Cached entry: "<timestamp>|<display language>|<link>", valid for three hours
                List p0 = StringsKt.split(string, new String[]{"|"}, false, 3);
                String str4 = (String) p0.get(0);
                String str5 = (String) p0.get(1);
                String str6 = (String) p0.get(2);
                // 10800000 ms is 3 hours; older entries fall through to a fresh lookup and
                // overwrite the key.
                if (System.currentTimeMillis() - Long.parseLong(str4) < 10800000) {
                    return new Subtitle(str6, str5, str);
                }
            }
            Long findSubtitleFileId = OpenSubtitlesApi.findSubtitleFileId(streamPlayerActivity, playbackRequest, str);
            if (findSubtitleFileId == null) {
                return null;
            }
            long longValue = findSubtitleFileId.longValue();
            OkHttpClient client2 = OpenSubtitlesApi.RETRY_POLICY;
            Request.Builder buildRequest = OpenSubtitlesApi.buildRequest(streamPlayerActivity, "https://api.opensubtitles.com/api/v1/download");
            // Asks for the file in SRT format by the id found above.
            String str7 = "{\"file_id\":" + longValue + ",\"sub_format\":\"srt\"}";
            buildRequest.method("POST", RequestBody.create(str7, okhttp3.MediaType.get("application/json")));
            Response response = client2.newCall(buildRequest.build()).execute();
            String str2 = null;
            try {
                // A non-success status leaves the body unread and the result null, which returns
                // null below.
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        str2 = body.string();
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
            // The response is closed on both the normal path and the exception path.
            CloseableKt.closeFinally(response, (Throwable) null);
            if (str2 == null) {
                return null;
            }
            String optString = new JSONObject(str2).optString("link");
            Intrinsics.checkNotNull(optString);
            // Only https links are accepted; any other link is discarded, giving null.
            if (!StringsKt.startsWith(optString, "https://", false)) {
                optString = null;
            }
            if (optString == null) {
                return null;
            }
            String displayLanguage = Locale.forLanguageTag(str).getDisplayLanguage();
            // Falls back to the raw language tag when the locale has no display name.
            if (StringsKt.isBlank(displayLanguage)) {
                displayLanguage = str;
            }
            sharedPreferences.edit().putString(str3, System.currentTimeMillis() + "|" + displayLanguage + "|" + optString).apply();
            result = new Subtitle(optString, displayLanguage, str);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        if (result instanceof Result.Failure) {
            return null;
        }
        return (Subtitle) result;
    }
}
