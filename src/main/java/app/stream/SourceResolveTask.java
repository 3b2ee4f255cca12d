package app.stream;

import android.os.SystemClock;

import com.velsafen.player.stream.StreamPlayerActivity;

import analytics.EventCollector;
import analytics.EventStamp;
import audio.AudioEventSender;
import collections.CollectionAdds;
import collections.CollectionSizes;
import collections.EmptyItemList;
import collections.IterableOps;
import errors.Failures;
import events.TimedValueEvent;
import http.HttpClient;
import media.MediaUtil;
import result.Failure;
import runtime.KotlinIntrinsics;
import strings.StringMatch;
import strings.StringSlice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * kind 0 resolves sources for the activity's request. It blocks on futures, then posts the ranked
 * list to the handler. Other kinds send a timed event carrying startTime.
 */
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
                StreamPlayerActivity this$0 = (StreamPlayerActivity) this.target;
                KotlinIntrinsics.checkNotNullParameter(this$0, "this$0");
                // One future per provider, all started before any is awaited, so providers run in
                // parallel.
                Iterable map = (Iterable) StreamProviders.providers;
                ArrayList arrayList = new ArrayList(CollectionSizes.sizeHint(map));
                Iterator it = map.iterator();
                while (true) {
                    if (it.hasNext()) {
                        StreamProvider streamProvider = (StreamProvider) it.next();
                        List<StreamProvider> list = StreamProviders.providers;
                        PlaybackRequest playbackRequest = this$0.request;
                        if (playbackRequest == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("ref");
                            throw null;
                        }
                        arrayList.add(StreamProviders.fetchFuture(this$0, streamProvider, playbackRequest));
                    } else {
                        ArrayList arrayList2 = new ArrayList();
                        Iterator it2 = arrayList.iterator();
                        while (it2.hasNext()) {
                            try {
                                // Each wait allows up to 10 s from when that wait begins, so the
                                // worst case is 10 s per provider. A timeout or error empties only
                                // that provider's result.
                                futureResult = (List) ((Future) it2.next()).get(10L, TimeUnit.SECONDS);
                            } catch (Throwable th) {
                                futureResult = Failures.wrap(th);
                            }
                            EmptyItemList emptyList = EmptyItemList.INSTANCE;
                            if (futureResult instanceof Failure) {
                                futureResult = emptyList;
                            }
                            KotlinIntrinsics.checkNotNullExpressionValue(futureResult, "getOrDefault(...)");
                            CollectionAdds.addAll((Iterable) (List) futureResult, arrayList2);
                        }
                        // With no direct candidates, every future is handed to SeasonListUpdate
                        // kind 3 on the executor.
                        if (arrayList2.isEmpty()) {
                            Iterator it3 = arrayList.iterator();
                            while (it3.hasNext()) {
                                this$0.executor.execute(new SeasonListUpdate(this$0, 3, (Future) it3.next()));
                            }
                        }
                        HttpClient client = OpenSubtitlesApi.RETRY_POLICY;
                        PlaybackRequest playbackRequest2 = this$0.request;
                        if (playbackRequest2 == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("ref");
                            throw null;
                        }
                        // A null language skips the subtitle step entirely.
                        String preferredLanguage = OpenSubtitlesApi.getPreferredLanguage(this$0, playbackRequest2);
                        if (preferredLanguage != null) {
                            // Only fetch a subtitle when no direct candidate already carries the preferred language.
                            boolean needsFetch = true;
                            // A match is either the subtitle language starting with the preferred
                            // one, or the preferred one starting with the subtitle's first two
                            // characters. E.g. preferred "en-US" matches subtitle "en".
                            if (!arrayList2.isEmpty()) {
                                Iterator it4 = arrayList2.iterator();
                                loop3: while (it4.hasNext()) {
                                    Iterable iterable = (Iterable) ((DirectCandidate) it4.next()).subtitles;
                                    if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                                        Iterator it5 = iterable.iterator();
                                        while (it5.hasNext()) {
                                            Subtitle subtitle = (Subtitle) it5.next();
                                            if (StringMatch.startsWith(subtitle.language, preferredLanguage, false) || !subtitle.language.isEmpty() && StringMatch.startsWith(preferredLanguage, StringSlice.take(2, subtitle.language), false)) {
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
                                    // Waits at most 2.5 s. A timeout or error sets subtitle to
                                    // null.
                                    fetched = (Subtitle) this$0.executor.submit(new SubtitleFetcher(this$0, preferredLanguage)).get(2500L, TimeUnit.MILLISECONDS);
                                } catch (Throwable th2) {
                                    fetched = Failures.wrap(th2);
                                }
                                this$0.externalSubtitle = (Subtitle) (true ^ (fetched instanceof Failure) ? fetched : null);
                            }
                        }
                        List ranked = RankedSource.rank(this$0, arrayList2, ProviderRegistry.providers);
                        // With no direct candidates, the ranked list is also re-sorted with
                        // RankingComparator(2).
                        if (arrayList2.isEmpty()) {
                            ranked = IterableOps.sortedWith((Iterable) ranked, new RankingComparator(2));
                        }
                        StreamPlayerActivity.log("resolved direct=" + arrayList2.size() + " [" + IterableOps.joinToString(arrayList2, null, null, null, SubtitleFilter.FILE_ID, 31) + "] decoderMax=" + StreamPlayerActivity.maxDecoderHeight() + " ranked=" + ranked.size() + " in " + (SystemClock.elapsedRealtime() - this.startTime) + "ms: " + IterableOps.joinToString((Iterable) ranked, null, null, null, SubtitleFilter.QUERY_PARAM, 31));
                        // kind 2 replaces the sources and starts at sourceIndex + 1.
                        this$0.handler.post(new StreamResultTask(this$0, ranked, 2));
                        return;
                    }
                }
            default:
                AudioEventSender sender = (AudioEventSender) this.target;
                sender.getClass();
                int sdkInt = MediaUtil.sdkInt;
                EventCollector collector = sender.events.player.analytics;
                EventStamp eventStamp = collector.currentEventTime();
                // Sends event 1010 at the collector's current event time, with startTime as its
                // value.
                collector.sendEvent(eventStamp, 1010, new TimedValueEvent(eventStamp, this.startTime));
                return;
        }
    }
}
