/*
 * Fetches playable stream candidates for a movie or TV episode from a JSON endpoint under a
 * caller-supplied base URL. The singleton shares one OkHttp client, derived from the app default
 * but with its own timeouts. getSources builds the query, makes a blocking call and parses the
 * body into Subtitle and DirectCandidate values. Subtitles are parsed first so the same filtered
 * list can be attached to every HLS candidate. A non-success status, missing body, false success
 * flag or missing sources array gives an empty list, while network errors and malformed JSON
 * propagate as exceptions.
 */
package app.stream;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.ranges.IntRange;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import app.net.HttpClients;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DirectStreamProvider implements StreamProvider {
    public static final DirectStreamProvider INSTANCE = new DirectStreamProvider();
    public static final OkHttpClient client;

    static {
        // Starts from the shared default client's builder so its other settings carry over; only
        // the connect timeout (8 s) and read timeout (20 s) are changed here.
        OkHttpClient.Builder newBuilder = HttpClients.INSTANCE.getDefault().newBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        newBuilder.connectTimeout(8L, unit);
        newBuilder.readTimeout(20L, unit);
        client = newBuilder.build();
    }

    /**
     * Runs a synchronous HTTP call on the calling thread. Ordinal 0 of ref.type gives a movie
     * query and ordinal 1 a TV query, e.g. media 42, season 1, episode 3 gives
     * type=tv&id=42&season=1&episode=3.
     */
    public final List getSources(PlaybackRequest ref, String baseUrl) throws JSONException, IOException {
        List list;
        int mediaId = ref.mediaId;
        String queryType;
        switch (ref.type.ordinal()) {
            case 0:
                queryType = "type=movie&id=" + mediaId;
                break;
            case 1:
                queryType = "type=tv&id=" + mediaId + "&season=" + ref.season + "&episode=" + ref.episode;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        Request.Builder builder = new Request.Builder();
        builder.url(baseUrl + "/api/stream?" + queryType);
        Request request = builder.build();
        // execute() blocks and throws IOException on transport failure; HTTP error statuses return
        // normally and are handled below.
        Response response = client.newCall(request).execute();
        String body;
        try {
            // A non-2xx status is treated like an empty response, so callers get an empty list
            // rather than an error.
            if (!response.isSuccessful()) {
                body = null;
            } else {
                ResponseBody responseBody = response.body();
                body = responseBody != null ? responseBody.string() : null;
            }
        } catch (Throwable th) {
            // Rethrows the original failure while still closing the response, so the body is
            // released on the error path too.
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(response, th);
            }
        }
        // Closes the response on the normal path, after the body has been read fully into a
        // string.
        CloseableKt.closeFinally(response, null);

        String rootBody = body;
        List emptyList = CollectionsKt.emptyList();
        if (rootBody == null) {
            return emptyList;
        }
        JSONObject root = new JSONObject(rootBody);
        // optBoolean returns false for a missing key, so a body without a true success flag yields
        // no candidates.
        if (!root.optBoolean("success")) {
            return emptyList;
        }
        JSONArray subArray = root.optJSONArray("subtitles");
        if (subArray != null) {
            // Copies the array into a list of JSONObject; getJSONObject throws JSONException if
            // any entry is not an object.
            IntRange subRange = RangesKt.until(0, subArray.length());
            ArrayList subObjects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(subRange, 10));
            Iterator subIterator = subRange.iterator();
            while (subIterator.hasNext()) {
                subObjects.add(subArray.getJSONObject(((IntIterator) subIterator).nextInt()));
            }
            ArrayList subList = new ArrayList<>();
            for (JSONObject subtitle : (ArrayList<JSONObject>) subObjects) {
                Subtitle parsed = null;
                String url = subtitle.optString("url");
                // Subtitles without an https URL are dropped. The label loses its "Subtitles • "
                // prefix.
                if (StringsKt.startsWith(url, "https://", false)) {
                    String label = subtitle.optString("label");
                    String stripped = StringsKt.removePrefix(label, "Subtitles \u2022 ");
                    // optString returns an empty string for a missing key, so label and language
                    // may be empty but are not null.
                    String language = subtitle.optString("language");
                    parsed = new Subtitle(url, stripped, language);
                }
                if (parsed != null) {
                    subList.add(parsed);
                }
            }
            list = subList;

        } else {
            list = emptyList;

        }

        // With no sources array nothing is returned, even if subtitles were parsed.
        JSONArray sourcesArray = root.optJSONArray("sources");
        if (sourcesArray == null) {
            return emptyList;
        }
        IntRange sourceRange = RangesKt.until(0, sourcesArray.length());
        ArrayList sourceObjects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sourceRange, 10));
        Iterator sourceIterator = sourceRange.iterator();
        while (sourceIterator.hasNext()) {
            sourceObjects.add(sourcesArray.getJSONObject(((IntIterator) sourceIterator).nextInt()));
        }
        ArrayList hlsSources = new ArrayList<>();
        for (Object next : sourceObjects) {
            JSONObject source = (JSONObject) next;
            if (Intrinsics.areEqual(source.optString("type"), "hls")) {
                String url = source.optString("url");
                if (StringsKt.startsWith(url, "https://", false)) {
                    hlsSources.add(next);
                }
            }
        }
        ArrayList candidates = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(hlsSources, 10));

        for (JSONObject source : (ArrayList<JSONObject>) hlsSources) {
            JSONObject headersJson = source.optJSONObject("headers");
            Iterable headerNames = CollectionsKt.listOf(new String[]{"Referer", "Origin"});
            ArrayList entries = new ArrayList<>();

            for (String key : (Iterable<String>) headerNames) {
                String value = headersJson != null ? headersJson.optString(key) : null;

                Pair entry = null;
                if (value != null) {
                    if (value.length() <= 0) {
                        value = null;
                    }
                    if (value != null) {
                        entry = new Pair(key, value);
                    }
                }

                if (entry != null) {
                    entries.add(entry);
                }
            }
            Map headers = MapsKt.toMap(entries);
            candidates.add(new DirectCandidate(source.getString("url"), source.optString("quality"),
                    source.optString("server"), headers, list));
        }
        return candidates;
    }
}
