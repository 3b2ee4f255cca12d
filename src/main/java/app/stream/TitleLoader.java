/*
 * Runs one of two loads for a title's detail screen, chosen by variant, and posts the result back
 * with runOnUiThread. Variant 0 loads cast and recommendations on two parallel threads, each
 * writing into its own shared ObjectRef slot, waits for both and then posts a single UiDispatcher.
 * Any other variant requests the TV show record, extracts its season numbers above zero and posts
 * a SeasonListUpdate. Exceptions from either path propagate unchanged out of invoke.
 */
package app.stream;

import kotlin.concurrent.ThreadsKt;


import com.velsafen.player.stream.StreamDetailActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TitleLoader extends Lambda implements Function0 {
    /**
     * 0 loads cast and recommendations; any other value loads the season list.
     */
    public final int variant;
    public final StreamDetailActivity activity;

    public TitleLoader(StreamDetailActivity streamDetailActivity, int i) {
        super(0);
        this.variant = i;
        this.activity = streamDetailActivity;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.variant) {
                case 0: {
                    StreamDetailActivity streamDetailActivity = this.activity;
                    TmdbApi tmdbApi = new TmdbApi(streamDetailActivity);
                    Ref.ObjectRef castSlot = new Ref.ObjectRef();
                    // Each slot starts as an empty list and is replaced by the value its
                    // TitleSectionLoader writes.
                    castSlot.element = EmptyList.INSTANCE;
                    Ref.ObjectRef recommendationsSlot = new Ref.ObjectRef();
                    recommendationsSlot.element = EmptyList.INSTANCE;
                    // Cast and recommendations load in parallel, then the UI is updated once
                    Thread castThread = ThreadsKt.thread(true, false, null, "title-cast", -1, new TitleSectionLoader(castSlot, streamDetailActivity, tmdbApi, 0));
                    Thread recommendationsThread = ThreadsKt.thread(true, false, null, "title-recs", -1, new TitleSectionLoader(recommendationsSlot, streamDetailActivity, tmdbApi, 1));
                    // Joining both threads before building the dispatcher makes their writes to
                    // the slots visible here and ensures the UI is updated once with both results;
                    // an interruption throws InterruptedException, which the catch below rethrows.
                    castThread.join();
                    recommendationsThread.join();
                    Runnable uiDispatcher = new UiDispatcher(streamDetailActivity, castSlot, recommendationsSlot, 1);
                    streamDetailActivity.runOnUiThread(uiDispatcher);
                    return Unit.INSTANCE;
                }
                default: {
                    StreamDetailActivity streamDetailActivity = this.activity;
                    TmdbApi tmdbApi2 = new TmdbApi(streamDetailActivity);
                    MediaSummary mediaSummary = streamDetailActivity.detail;
                    JSONArray jSONArray = null;
                    if (mediaSummary == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("detail");
                        throw null;
                    }
                    // A null response, or one without a seasons array, results in an empty season
                    // list.
                    JSONObject jsonObjectRequestJson = tmdbApi2.requestJson("tv/" + mediaSummary.id, "");
                    if (jsonObjectRequestJson != null) {
                        jSONArray = jsonObjectRequestJson.optJSONArray("seasons");
                    }
                    Object seasonNumbers;
                    if (jSONArray == null) {
                        seasonNumbers = EmptyList.INSTANCE;
                    } else {
                        IntRange range = RangesKt.until(0, jSONArray.length());
                        ArrayList numbers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
                        IntIterator iterator = range.iterator();
                        while (iterator.hasNext()) {
                            // An entry without season_number counts as 0, and getJSONObject throws
                            // if an entry is not an object.
                            numbers.add(Integer.valueOf(jSONArray.getJSONObject(iterator.nextInt()).optInt("season_number")));
                        }
                        ArrayList arrayList = new ArrayList<>();
                        seasonNumbers = arrayList;
                        for (Object obj : numbers) {
                            // Only numbers above 0 are kept, so [0, 1, 2] becomes [1, 2].
                            if (((Number) obj).intValue() > 0) {
                                arrayList.add(obj);
                            }
                        }
                    }
                    Runnable seasonListUpdate = new SeasonListUpdate(streamDetailActivity, 0, seasonNumbers);
                    streamDetailActivity.runOnUiThread(seasonListUpdate);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable undeclared) {
            // rethrow never returns, so this throw only satisfies the compiler; the original
            // exception, checked or not, is what leaves invoke.
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original object is thrown as
        // it is.
        throw (T) thrown;
    }
}
