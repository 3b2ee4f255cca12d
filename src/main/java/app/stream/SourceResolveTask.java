/*
 * Runs one of two jobs that kind selects. Kind 0 resolves playable sources for the activity's
 * request: it creates one future per stream provider, waits on each in turn and gathers the direct
 * candidates. It may then fetch an external subtitle, ranks the candidates and posts the ranked
 * list to the main handler as a StreamResultTask. Any other kind sends an audio-position-advancing
 * analytics event for an AudioEventSender target and uses startTime as the event value. For kind
 * 0, startTime is the elapsedRealtime mark from which the resolve time is logged.
 */
package app.stream;

import android.os.SystemClock;

import com.velsafen.player.stream.StreamPlayerActivity;

import analytics.EventCollector;
import analytics.EventStamp;
import audio.AudioEventSender;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import events.TimedValueEvent;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class SourceResolveTask implements Runnable {
    public final int kind;
    public final Object target;
    public final long startTime;

    public SourceResolveTask(int kind, long startTime, Object target) {
        this.kind = kind;
        this.target = target;
        this.startTime = startTime;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object futureResult = null;
        switch (this.kind) {
            case 0:
                int session = StreamPlayerActivity.sessionId;
                StreamPlayerActivity activity = (StreamPlayerActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Iterable providers = (Iterable) StreamProviders.providers;
                // The initial capacity is the provider count when the iterable is a collection,
                // otherwise 10.
                ArrayList futures = new ArrayList(CollectionsKt.collectionSizeOrDefault(providers, 10));
                Iterator it = providers.iterator();
                while (true) {
                    if (it.hasNext()) {
                        StreamProvider streamProvider = (StreamProvider) it.next();
                        List<StreamProvider> list = StreamProviders.providers;
                        PlaybackRequest request = activity.request;
                        if (request == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("request");
                            throw null;
                        }
                        // Every future is created before the first get below, so waiting on one
                        // provider does not delay the creation of the others.
                        futures.add(StreamProviders.fetchFuture(activity, streamProvider, request));
                    } else {
                        ArrayList candidates = new ArrayList();
                        Iterator it2 = futures.iterator();
                        while (it2.hasNext()) {
                            try {
                                // Each get waits at most 10 seconds, and a timeout, interruption
                                // or provider error becomes an empty list. One bad provider
                                // therefore only loses its own candidates, though three stalled
                                // providers can add up to 30 seconds of waiting.
                                futureResult = (List) ((Future) it2.next()).get(10L, TimeUnit.SECONDS);
                            } catch (Throwable th) {
                                futureResult = ResultKt.createFailure(th);
                            }
                            List emptyList = CollectionsKt.emptyList();
                            if (futureResult instanceof Result.Failure) {
                                futureResult = emptyList;
                            }
                            Intrinsics.checkNotNullExpressionValue(futureResult, "getOrDefault(...)");
                            CollectionsKt.addAll(candidates, (List) futureResult);
                        }
                        // When no provider delivered candidates in time, each future is handed to
                        // the executor again, wrapped in a SeasonListUpdate of kind 3.
                        if (candidates.isEmpty()) {
                            Iterator it3 = futures.iterator();
                            while (it3.hasNext()) {
                                activity.executor.execute(new SeasonListUpdate(activity, 3, (Future) it3.next()));
                            }
                        }
                        OkHttpClient client = OpenSubtitlesApi.HTTP_CLIENT;
                        PlaybackRequest request = activity.request;
                        if (request == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("request");
                            throw null;
                        }
                        String preferredLanguage = OpenSubtitlesApi.getPreferredLanguage(activity, request);
                        if (preferredLanguage != null) {
                            // Only fetch a subtitle when no direct candidate already carries the preferred language.
                            boolean needsFetch = true;
                            if (!candidates.isEmpty()) {
                                Iterator it4 = candidates.iterator();
                                loop3: while (it4.hasNext()) {
                                    Iterable iterable = (Iterable) ((DirectCandidate) it4.next()).subtitles;
                                    // A subtitle list that is an empty collection is skipped
                                    // without creating an iterator.
                                    if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                                        Iterator it5 = iterable.iterator();
                                        while (it5.hasNext()) {
                                            Subtitle subtitle = (Subtitle) it5.next();
                                            // Matching is case-sensitive. A subtitle matches when
                                            // its language starts with the preferred one, or when
                                            // the preferred one starts with the first two
                                            // characters of the subtitle language. For example,
                                            // preferred "en" matches "en-US", and preferred
                                            // "pt-BR" matches "pt".
                                            if (StringsKt.startsWith(subtitle.language, preferredLanguage, false) || !subtitle.language.isEmpty() && StringsKt.startsWith(preferredLanguage, StringsKt.take(subtitle.language, 2), false)) {
                                                needsFetch = false;
                                                break loop3;
                                            }
                                        }
                                    }
                                }
                            }
                            if (needsFetch) {
                                Object fetched = null;
                                try {
                                    // The subtitle fetch gets at most 2500 ms. A timeout or error
                                    // stores null in externalSubtitle, and a fetch that returns
                                    // null stores null as well.
                                    fetched = (Subtitle) activity.executor.submit(new SubtitleFetcher(activity, preferredLanguage)).get(2500L, TimeUnit.MILLISECONDS);
                                } catch (Throwable th2) {
                                    fetched = ResultKt.createFailure(th2);
                                }
                                activity.externalSubtitle = (Subtitle) (true ^ (fetched instanceof Result.Failure) ? fetched : null);
                            }
                        }
                        // When no direct candidate exists, the ranked list is sorted again with
                        // RankingComparator(2).
                        List ranked = RankedSource.rank(activity, candidates, ProviderRegistry.providers);
                        if (candidates.isEmpty()) {
                            ranked = CollectionsKt.sortedWith((Iterable) ranked, new RankingComparator(2));
                        }
                        // The elapsed time counts from startTime: a start of 10000 and a current
                        // clock of 13250 log "in 3250ms".
                        StreamPlayerActivity.log("resolved direct=" + candidates.size() + " [" + CollectionsKt.joinToString(candidates, ", ", "", "", -1, "...", (Function1) SubtitleFilter.FILE_ID) + "] decoderMax=" + StreamPlayerActivity.maxDecoderHeight() + " ranked=" + ranked.size() + " in " + (SystemClock.elapsedRealtime() - this.startTime) + "ms: " + CollectionsKt.joinToString(ranked, ", ", "", "", -1, "...", (Function1) SubtitleFilter.QUERY_PARAM));
                        // StreamResultTask kind 2 installs the list as the activity's sources and
                        // plays the entry after currentIndex, unless the activity is finishing.
                        activity.mainHandler.post(new StreamResultTask(activity, ranked, 2));
                        return;
                    }
                }
            default:
                AudioEventSender sender = (AudioEventSender) this.target;
                // getClass() is called only so that a null target throws here.
                sender.getClass();
                int sdkInt = Util.SDK_INT;
                EventCollector collector = sender.events.player.analytics;
                EventStamp eventStamp = collector.currentEventTime();
                collector.sendEvent(eventStamp, AnalyticsListener.EVENT_AUDIO_POSITION_ADVANCING, new TimedValueEvent(eventStamp, this.startTime));
                return;
        }
    }
}
