package app.stream;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TmdbApi {
    private static final String BUILT_IN_KEY = "YOUR_TMDB_API_KEY";
    private static final long CACHE_MAX_AGE_MS = 21600000L;
    public static final OkHttpClient defaultClient = app.net.HttpClients.createRelayClient(8L, 15L);
    public final OkHttpClient client;
    public final File cacheDir;
    public final Context ctx;

    public TmdbApi(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        this.ctx = ctx;
        this.client = defaultClient;
        File dir = new File(ctx.getCacheDir(), "tmdb");
        dir.mkdirs();
        this.cacheDir = dir;
    }

    public final boolean hasApiKey() {
        return getApiKey().length() > 0;
    }

    public final String getApiKey() {
        String it = ctx.getSharedPreferences("onyx_stream", 0).getString("tmdb_key", null);
        if (it != null) {
            String saved = StringsKt.trim((CharSequence) it).toString();
            if (saved != null) {
                String cleaned = (saved.length() <= 0 || saved == null) ? null : saved;
                if (cleaned != null) {
                    return cleaned;
                }
            }
        }
        return BUILT_IN_KEY;
    }

    public final JSONObject requestJson(String path, String query) {
        try {
            if (!hasApiKey()) {
                return null;
            }
            String url = "https://api.themoviedb.org/3/" + path + "?api_key=" + getApiKey() + "&language=en-US" + query;
            File cacheFile = cacheFile(path, query);
            if (cacheFile.exists() && System.currentTimeMillis() - cacheFile.lastModified() < CACHE_MAX_AGE_MS) {
                JSONObject cached = readCachedJson(cacheFile);
                if (cached != null) {
                    return cached;
                }
            }
            Object result;
            try {
                OkHttpClient httpClient = this.client;
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                Response resp = httpClient.newCall(requestBuilder.build()).execute();
                Throwable cause = null;
                try {
                    if (resp.isSuccessful()) {
                        ResponseBody body = resp.body();
                        if (body != null) {
                            String text = body.string();
                            result = new JSONObject(text);
                            File tmpFile = File.createTempFile(cacheFile.getName() + ".", ".pending", this.cacheDir);
                            try {
                                Intrinsics.checkNotNull(tmpFile);
                                FilesKt.writeText(tmpFile, text, Charsets.UTF_8);
                                if (!tmpFile.renameTo(cacheFile)) {
                                    throw new IOException("cache rename failed");
                                }
                            } catch (Exception e) {
                            } finally {
                                tmpFile.delete();
                            }
                        } else {
                            result = null;
                        }
                    } else {
                        result = null;
                    }
                } catch (Throwable th) {
                    cause = th;
                    throw th;
                } finally {
                    // Closes the response, attaching any close failure to the original error
                    CloseableKt.closeFinally(resp, cause);
                }
            } catch (Throwable th) {
                result = ResultKt.createFailure(th);
            }
            JSONObject result2 = (JSONObject) (result instanceof Result.Failure ? null : result);
            return result2 == null ? readCachedJson(cacheFile) : result2;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private final File cacheFile(String path, String query) throws NoSuchAlgorithmException {
        String apiKey = getApiKey();
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(query, "query");
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = (path + "\u0000" + query + "\u0000" + apiKey).getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        byte[] hash = digest.digest(bytes);
        Intrinsics.checkNotNull(hash);
        final StringBuilder builder = new StringBuilder();
        builder.append((CharSequence) "");
        int i = 0;
        for (byte b : hash) {
            i++;
            if (i > 1) {
                builder.append((CharSequence) "");
            }
            String format = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
            builder.append((CharSequence) format);
        }
        builder.append((CharSequence) "");
        String key = builder.toString();
        Intrinsics.checkNotNullExpressionValue(key, "toString(...)");
        return new File(this.cacheDir, key);
    }

    public static final JSONObject readCachedJson(File file) {
        Object cached;
        try {
            JSONObject json = null;
            if (!file.exists()) {
                file = null;
            }
            if (file != null) {
                json = new JSONObject(FilesKt.readText(file, Charsets.UTF_8));
            }
            cached = json;
        } catch (Throwable th) {
            cached = ResultKt.createFailure(th);
        }
        return (JSONObject) (cached instanceof Result.Failure ? null : cached);
    }

    public final List<CastMember> getCast(int tmdbId, MediaType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        String path = (type == MediaType.TV ? "tv/" : "movie/") + tmdbId + (type == MediaType.TV ? "/aggregate_credits" : "/credits");
        JSONObject response = requestJson(path, "");
        JSONArray arr = response != null ? response.optJSONArray("cast") : null;
        if (arr == null) {
            return CollectionsKt.emptyList();
        }
        IntRange indices = RangesKt.until(0, arr.length());
        Intrinsics.checkNotNullParameter(indices, "<this>");
        Sequence<JSONObject> items = SequencesKt.map(CollectionsKt.asSequence(indices), index -> {
            try {
                return arr.getJSONObject(index);
            } catch (JSONException e) {
                throw rethrow(e);
            }
        });
        Sequence<CastMember> summaries = SequencesKt.filter(SequencesKt.filterIsInstance(SequencesKt.mapNotNull(items, o -> {
            try {
                return toCastMember(o, type);
            } catch (JSONException e) {
                throw rethrow(e);
            }
        }), CastMember.class), (kotlin.jvm.functions.Function1) SubtitleFilter.NAMED);
        Sequence<CastMember> limited = SequencesKt.take(summaries, 18);
        return SequencesKt.toList(limited);
    }

    public final List<TmdbEpisode> getEpisodes(int tvId, int season) {
        try {
            JSONObject response = requestJson("tv/" + tvId + "/season/" + season, "");
            JSONArray arr = response != null ? response.optJSONArray("episodes") : null;
            if (arr == null) {
                return CollectionsKt.emptyList();
            }
            IntRange indices = RangesKt.until(0, arr.length());
            ArrayList<JSONObject> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
            IntIterator iterator = indices.iterator();
            while (iterator.hasNext()) {
                items.add(arr.getJSONObject(iterator.nextInt()));
            }
            List<TmdbEpisode> episodes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (JSONObject o : items) {
                int number = o.optInt("episode_number");
                String name = o.optString("name");
                Intrinsics.checkNotNullExpressionValue(name, "optString(...)");
                String overview = o.optString("overview");
                Intrinsics.checkNotNullExpressionValue(overview, "optString(...)");
                String still = buildImageUrl(o, "still_path", "w300");
                int runtime = o.optInt("runtime");
                String air = o.optString("air_date");
                episodes.add(new TmdbEpisode(season, number, name, overview, still, runtime, air.length() == 10 ? air : null));
            }
            return episodes;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public final List<MediaSummary> getRecommendations(int tmdbId, MediaType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        List<MediaSummary> summaries = parseResults(requestJson(((type == MediaType.TV ? "tv" : "movie") + "/" + tmdbId) + "/recommendations", ""), type);
        ArrayList<MediaSummary> filtered = new ArrayList<>();
        for (MediaSummary it : summaries) {
            if (it.poster != null && it.id != tmdbId) {
                filtered.add(it);
            }
        }
        return CollectionsKt.take(filtered, 18);
    }

    public static List<MediaSummary> parseResults(JSONObject json, MediaType fixedType) {
        try {
            JSONArray arr = json != null ? json.optJSONArray("results") : null;
            if (arr == null) {
                return CollectionsKt.emptyList();
            }
            IntRange indices = RangesKt.until(0, arr.length());
            ArrayList<JSONObject> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
            IntIterator iterator = indices.iterator();
            while (iterator.hasNext()) {
                items.add(arr.getJSONObject(iterator.nextInt()));
            }
            ArrayList<MediaSummary> summaries = new ArrayList<>();
            for (JSONObject o : items) {
                MediaType type = fixedType;
                if (type == null) {
                    String mediaType = o.optString("media_type");
                    type = Intrinsics.areEqual(mediaType, "movie") ? MediaType.MOVIE : Intrinsics.areEqual(mediaType, "tv") ? MediaType.TV : null;
                    // Results of unknown media type are skipped
                    if (type == null) {
                        continue;
                    }
                }
                String date = o.optString(type == MediaType.MOVIE ? "release_date" : "first_air_date");
                int id = o.getInt("id");
                String title = o.optString("title", o.optString("name"));
                Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
                Intrinsics.checkNotNull(date);
                String year = StringsKt.take(date, 4);
                String overview = o.optString("overview");
                Intrinsics.checkNotNullExpressionValue(overview, "optString(...)");
                MediaSummary summary = new MediaSummary(id, type, title, year, overview, buildImageUrl(o, "poster_path", "w342"), buildImageUrl(o, "backdrop_path", "w1280"), o.optDouble("vote_average"));
                if (summary != null) {
                    summaries.add(summary);
                }
            }
            return summaries;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private final MediaSummary toSummary(JSONObject o, MediaType fixedType) throws JSONException {
        MediaType type = fixedType;
        if (type == null) {
            String mediaType = o.optString("media_type");
            type = Intrinsics.areEqual(mediaType, "movie") ? MediaType.MOVIE : Intrinsics.areEqual(mediaType, "tv") ? MediaType.TV : null;
            if (type == null) {
                return null;
            }
        }
        String date = o.optString(type == MediaType.MOVIE ? "release_date" : "first_air_date");
        int id = o.getInt("id");
        String title = o.optString("title", o.optString("name"));
        Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
        Intrinsics.checkNotNull(date);
        String year = StringsKt.take(date, 4);
        String overview = o.optString("overview");
        Intrinsics.checkNotNullExpressionValue(overview, "optString(...)");
        return new MediaSummary(id, type, title, year, overview, buildImageUrl(o, "poster_path", "w342"), buildImageUrl(o, "backdrop_path", "w1280"), o.optDouble("vote_average"));
    }

    /** A credit as a cast card (DetailCallback kind 1); null without a portrait. */
    private static CastMember toCastMember(JSONObject o, MediaType type) throws JSONException {
        return (CastMember) new DetailCallback(null, 1, type).invoke(o);
    }

    public static String buildImageUrl(JSONObject o, String field, String size) {
        String path = o.optString(field);
        Intrinsics.checkNotNull(path);
        String it = StringsKt.contains(path, "/", false) ? path : null;
        if (it != null) {
            return "https://image.tmdb.org/t/p/" + size + it;
        }
        return null;
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
