/*
 * Runs one of four activity jobs that kind selects. Kind 0 is the start-timeout check: it either
 * re-posts the activity's timeoutTask to wait longer or logs a timeout and moves on to the next
 * source. Kind 1 looks up the episode after the current one, prefetches its sources when it has
 * aired and posts the result to the main handler. Kind 2 hides the overlay. Any other kind
 * downloads intro, recap and credits segments for the request and posts them back through a
 * StreamResultTask of kind 1.
 */
package app.stream;

import android.os.SystemClock;
import android.view.View;

import com.velsafen.player.stream.StreamPlayerActivity;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.io.CloseableKt;
import kotlin.ranges.IntRange;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okhttp3.OkHttpClient;
import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StreamTask implements Runnable {
    public final int kind;
    public final StreamPlayerActivity activity;

    public StreamTask(int kind, StreamPlayerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String text = null;
        switch (this.kind) {
            case 0:
                int session = StreamPlayerActivity.sessionId;
                StreamPlayerActivity this$0 = this.activity;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Once attemptDone is set, the check does nothing, so a timeout that fires after
                // the attempt has ended has no effect.
                if (!this$0.attemptDone) {
                    ExoPlayer playerHolder = this$0.player;
                    boolean loading = true;
                    // loading starts true and turns false only when the position is not past 0 and
                    // nothing is buffered ahead. A missing player gives 0 for both, so it counts
                    // as not loading, and any position past 0 keeps loading true.
                    if ((playerHolder != null ? playerHolder.getCurrentPosition() : 0L) <= 0) {
                        long infoPositionMs = 0;
                        ExoPlayer bufferingPlayer = this$0.player;
                        if (bufferingPlayer != null) {
                            // The buffered-ahead time shows that the stream is loading.
                            infoPositionMs = bufferingPlayer.getTotalBufferedDuration();
                        }
                        if (infoPositionMs <= 0) {
                            loading = false;
                        }
                    }
                    // Both times come from elapsedRealtime, so wall-clock changes do not distort
                    // the wait.
                    long elapsedMs = SystemClock.elapsedRealtime() - this$0.attemptStartMs;
                    RankedSource rankedSource = this$0.currentSource;
                    // A direct source that is still loading gets up to 15000 ms from
                    // attemptStartMs, and timeoutTask is posted again for the remainder. For
                    // example, after 6000 ms the check runs again 9000 ms later.
                    if (((rankedSource != null ? rankedSource.direct : null) != null) && loading && elapsedMs < 15000) {
                        StreamPlayerActivity.log("slow start " + (rankedSource != null ? rankedSource.key : null) + ", waiting");
                        this$0.mainHandler.postDelayed(this$0.timeoutTask, 15000 - elapsedMs);
                        return;
                    }
                    // An embed source gets up to 25000 ms instead, but only while timedOut is set,
                    // and loading plays no part here. For example, at 18000 ms elapsed the check
                    // is re-posted after 7000 ms.
                    if (((rankedSource != null ? rankedSource.embed : null) != null) && this$0.timedOut && elapsedMs < 25000) {
                        RankedSource rankedSource2 = this$0.currentSource;
                        StreamPlayerActivity.log("slow embed " + (rankedSource2 != null ? rankedSource2.key : null) + ", player alive, waiting");
                        this$0.mainHandler.postDelayed(this$0.timeoutTask, 25000 - elapsedMs);
                        return;
                    }
                    RankedSource rankedSource3 = this$0.currentSource;
                    StringBuilder sb = new StringBuilder("timeout ");
                    if (rankedSource3 != null) {
                        text = rankedSource3.key;
                    }
                    sb.append(text);
                    sb.append(" after ");
                    sb.append(elapsedMs);
                    sb.append("ms loading=");
                    sb.append(loading);
                    StreamPlayerActivity.log(sb.toString());
                    // This is reached when neither wait applies: the time limit has passed, the
                    // direct source shows no loading, timedOut is not set, or there is no current
                    // source. The log line records the key, the elapsed time and the loading flag.
                    this$0.nextSource();
                    return;
                }
                return;
            case 1:
                int session1 = StreamPlayerActivity.sessionId;
                StreamPlayerActivity this$02 = this.activity;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                TmdbApi tmdbApi = new TmdbApi(this$02);
                PlaybackRequest playbackRequest = this$02.request;
                if (playbackRequest == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("request");
                    throw null;
                }
                // Searches the current season for episode number episode + 1; a request for season
                // 2, episode 5 looks for number 6.
                Iterator it = tmdbApi.getEpisodes(playbackRequest.mediaId, playbackRequest.season).iterator();
                Object found = null;
                while (it.hasNext()) {
                    Object next = it.next();
                    int number = ((TmdbEpisode) next).number;
                    PlaybackRequest playbackRequest2 = this$02.request;
                    if (playbackRequest2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("request");
                        throw null;
                    }
                    if (number == playbackRequest2.episode + 1) {
                        found = next;
                        break;
                    }
                }
                TmdbEpisode episode = (TmdbEpisode) found;
                // When the current season has no next entry, episode 1 of the following season is
                // tried instead.
                if (episode == null) {
                    PlaybackRequest playbackRequest3 = this$02.request;
                    if (playbackRequest3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("request");
                        throw null;
                    }
                    Iterator it2 = tmdbApi.getEpisodes(playbackRequest3.mediaId, playbackRequest3.season + 1).iterator();
                    Object found2 = null;
                    while (it2.hasNext()) {
                        Object next2 = it2.next();
                        if (((TmdbEpisode) next2).number == 1) {
                            found2 = next2;
                            break;
                        }
                    }
                    episode = (TmdbEpisode) found2;
                }
                // An episode that has not aired is dropped, so nothing is prefetched and null is
                // posted.
                if (episode != null && !episode.isAired()) {
                    episode = null;
                }
                if (episode != null) {
                    List<StreamProvider> list = StreamProviders.providers;
                    PlaybackRequest playbackRequest4 = this$02.request;
                    if (playbackRequest4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("request");
                        throw null;
                    }
                    // The prefetch request keeps the same mediaId and uses the found episode's
                    // season and number, which may come from the following season.
                    StreamProviders.prefetchAll(this$02, new PlaybackRequest(playbackRequest4.mediaId, MediaType.TV, episode.season, episode.number, 48));
                }
                // This post happens whether or not an episode was found, so the SeasonListUpdate
                // may receive null.
                this$02.mainHandler.post(new SeasonListUpdate(this$02, 2, episode));
                return;
            case 2:
                int session2 = StreamPlayerActivity.sessionId;
                StreamPlayerActivity this$03 = this.activity;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                View view = this$03.overlay;
                // A missing overlay means it was never assigned, and the call throws instead of
                // skipping the hide.
                if (view != null) {
                    view.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("overlay");
                    throw null;
                }
            default:
                int session3 = StreamPlayerActivity.sessionId;
                StreamPlayerActivity this$04 = this.activity;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                OkHttpClient client = HttpClients.shortTimeoutClient;
                PlaybackRequest playbackRequest5 = this$04.request;
                if (playbackRequest5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("request");
                    throw null;
                }
                // emptySegments is the result for a missing body and also the fallback for any
                // exception, so the activity always receives a list, never a failure.
                Object emptySegments = CollectionsKt.emptyList();
                Object result;
                try {
                    String query = "tmdb_id=" + playbackRequest5.mediaId;
                    // For TV requests the season and episode are added: mediaId 100, season 1 and
                    // episode 2 give tmdb_id=100&season=1&episode=2. Other types send only
                    // tmdb_id.
                    if (playbackRequest5.type == MediaType.TV) {
                        query = query + "&season=" + playbackRequest5.season + "&episode=" + playbackRequest5.episode;
                    }
                    OkHttpClient httpClient = HttpClients.shortTimeoutClient;
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url("https://api.theintrodb.org/v2/media?" + query);
                    // execute() blocks until the response arrives, so this kind must not run on
                    // the Android main thread.
                    Response response = httpClient.newCall(requestBuilder.build()).execute();
                    try {
                        // A non-success status or a missing body leaves text null. That yields an
                        // empty segment list, not a failure.
                        if (response.isSuccessful()) {
                            ResponseBody body = response.body();
                            if (body != null) {
                                text = body.string();
                            }
                        }
                    } catch (Throwable th) {
                        // closeFinally closes the response on both paths. When an error is already
                        // propagating, a failure during close is added to it as suppressed.
                        CloseableKt.closeFinally(response, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(response, null);
                    if (text == null) {
                        result = emptySegments;
                    } else {
                        JSONObject json = new JSONObject(text);
                        ArrayList allSegments = new ArrayList();
                        // The keys are read in the fixed order intro, recap, credits, and a key
                        // that is missing or not an array contributes nothing.
                        for (String key : CollectionsKt.listOf(new String[]{"intro", "recap", "credits"})) {
                            JSONArray array = json.optJSONArray(key);
                            Object keySegments;
                            if (array == null) {
                                keySegments = emptySegments;
                            } else {
                                IntRange range = RangesKt.until(0, array.length());
                                ArrayList objects = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                                IntIterator indexIterator = range.iterator();
                                while (indexIterator.hasNext()) {
                                    objects.add(array.getJSONObject(indexIterator.nextInt()));
                                }
                                ArrayList parsed = new ArrayList(CollectionsKt.collectionSizeOrDefault(objects, 10));
                                keySegments = parsed;
                                for (JSONObject segmentJson : (ArrayList<JSONObject>) objects) {
                                    // start_ms defaults to 0. end_ms becomes null when the key is
                                    // absent or holds JSON null, because isNull covers both.
                                    long startMs = segmentJson.optLong("start_ms", 0L);
                                    Long endMs = segmentJson.isNull("end_ms") ? null : Long.valueOf(segmentJson.optLong("end_ms"));
                                    parsed.add(new Segment(key, startMs, endMs));
                                }
                            }
                            CollectionsKt.addAll(allSegments, (Iterable) keySegments);
                        }
                        // LinkedHashMap keeps kinds in first-seen order, so the output follows
                        // intro, recap, credits for the kinds that are present.
                        LinkedHashMap byKind = new LinkedHashMap();
                        for (Object segment : allSegments) {
                            String segmentKind = ((Segment) segment).kind;
                            Object group = byKind.get(segmentKind);
                            if (group == null) {
                                group = new ArrayList();
                                byKind.put(segmentKind, group);
                            }
                            ((List) group).add(segment);
                        }
                        // Keeps one segment per kind, the one with the smallest startMs. For intro
                        // starts of 5000 and 2000, the 2000 one wins. On a tie the first seen
                        // stays, since only a strictly smaller start replaces it.
                        ArrayList earliestPerKind = new ArrayList(byKind.size());
                        Iterator groups = byKind.entrySet().iterator();
                        while (groups.hasNext()) {
                            Iterable iterable = (Iterable) ((Map.Entry) groups.next()).getValue();
                            Iterator members = iterable.iterator();
                            if (!members.hasNext()) {
                                // Cannot trigger for the groups built above, because each group is
                                // created together with its first segment.
                                throw new NoSuchElementException();
                            }
                            Object earliest = members.next();
                            if (members.hasNext()) {
                                long earliestMs = ((Segment) earliest).startMs;
                                do {
                                    Object candidate = members.next();
                                    long candidateMs = ((Segment) candidate).startMs;
                                    if (earliestMs > candidateMs) {
                                        earliest = candidate;
                                        earliestMs = candidateMs;
                                    }
                                } while (members.hasNext());
                            }
                            earliestPerKind.add((Segment) earliest);
                        }
                        result = earliestPerKind;
                    }
                } catch (Throwable th) {
                    // Network, HTTP and JSON errors all end here and become an empty list below.
                    result = ResultKt.createFailure(th);
                }
                List segments = (List) (result instanceof Result.Failure ? emptySegments : result);
                // StreamResultTask kind 1 stores this list as the activity's segments.
                this$04.mainHandler.post(new StreamResultTask(this$04, segments, 1));
                return;
        }
    }
}
