/*
 * One-argument function object whose behaviour is chosen by caseId, with target holding whatever
 * object that case acts on. Its cases handle poster clicks on the Discover screen and in grid
 * fragments, a subtitle language test, index lookups in a JSONArray, handing scan progress to the
 * UI thread, collection element formatting, substring by range and flagging an I/O error. Any
 * other caseId reports a failure to a listener. Every case casts target without checking, so each
 * caseId must be paired with a target of the matching type.
 */
package app.stream;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.tv.ui.DetailIntents;
import app.tv.ui.GroupGridFragment;

import com.velsafen.player.data.PosterRow;
import com.velsafen.player.stream.StreamDetailActivity;
import com.velsafen.player.ui.FinderActivity;
import com.velsafen.player.ui.PlayerActivity;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import scan.ScanProgress;

public final class SwitchLambda extends Lambda implements Function1 {
    /**
     * The type of target depends on caseId: a fragment, activity, JSON array, collection, char
     * sequence or status holder.
     */
    public final Object target;
    public final int caseId;

    public SwitchLambda(int caseId, Object targetObj) {
        super(1);
        this.caseId = caseId;
        this.target = targetObj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                PosterRow poster = (PosterRow) obj;
                Intrinsics.checkNotNullParameter(poster, "");
                DiscoverFragment discoverFragment = (DiscoverFragment) target;
                // Poster rows carry the type:id key from addPosterRow as their kind; a key absent
                // from itemsByKey, for example after the view was destroyed, makes the click do
                // nothing.
                MediaSummary summary = (MediaSummary) discoverFragment.itemsByKey.get(poster.getKind());
                if (summary != null) {
                    discoverFragment.startActivity(StreamDetailActivity.createStreamDetailIntent(discoverFragment.requireContext(), summary));
                }
                return Unit.INSTANCE;
            case 1:
                SubtitleOption option = (SubtitleOption) obj;
                Intrinsics.checkNotNullParameter(option, "");
                // Returns true when the language does not start with the target prefix. Only the
                // language is lower-cased, so the target must already be lower case: with target
                // en, the language EN-gb gives false and fr gives true.
                return Boolean.valueOf(!StringsKt.startsWith(option.language.toLowerCase(Locale.ROOT), (String) target, false));
            case 2:
                JSONArray jsonArray = (JSONArray) this.target;
                JSONObject entry;
                try {
                    // The index arrives as any Number. An out-of-range index or an entry that is
                    // not an object raises JSONException, which is rethrown unchecked so that
                    // invoke need not declare it.
                    entry = jsonArray.getJSONObject(((Number) obj).intValue());
                } catch (JSONException e) {
                    throw sneakyThrow(e);
                }
                return entry;
            case 3:
                PosterRow row = (PosterRow) obj;
                Intrinsics.checkNotNullParameter(row, "row");
                String kind = row.getKind();
                // Routing by kind: live opens the live player, series opens the series detail and
                // any other kind opens the VOD detail.
                boolean equals = Intrinsics.areEqual(kind, "live");
                GroupGridFragment fragment = (GroupGridFragment) target;
                if (equals) {
                    fragment.startActivity(PlayerActivity.liveIntent(fragment.requireContext(), row.getId()));
                } else if (Intrinsics.areEqual(kind, "series")) {
                    Context context = fragment.requireContext();
                    fragment.startActivity(DetailIntents.createSeriesIntent(context, row.getId()));
                } else {
                    Context context = fragment.requireContext();
                    fragment.startActivity(DetailIntents.createVodIntent(context, row.getId()));
                }
                return Unit.INSTANCE;
            case 4:
                ScanProgress result = (ScanProgress) obj;
                Intrinsics.checkNotNullParameter(result, "");
                FinderActivity finderActivity = (FinderActivity) target;
                // The update goes through runOnUiThread, which runs it at once when already on the
                // UI thread and posts it otherwise.
                finderActivity.runOnUiThread(new SeasonListUpdate(finderActivity, 4, result));
                return Unit.INSTANCE;
            case 5:
                PosterRow item = (PosterRow) obj;
                Intrinsics.checkNotNullParameter(item, "row");
                Fragment host = (Fragment) target;
                Context context = host.requireContext();
                String itemKind = item.getKind();
                // Same routing as case 3, but it works for any Fragment host and builds the intent
                // before starting it.
                Intent intent = Intrinsics.areEqual(itemKind, "live") ? PlayerActivity.liveIntent(context, item.getId()) : Intrinsics.areEqual(itemKind, "series") ? DetailIntents.createSeriesIntent(context, item.getId()) : DetailIntents.createVodIntent(context, item.getId());
                host.startActivity(intent);
                return Unit.INSTANCE;
            case 6:
                Object any = obj;
                // The identity check keeps a collection that contains itself from recursing while
                // it is printed.
                return any == ((AbstractCollection) this.target) ? "(this Collection)" : String.valueOf(any);
            case 7:
                IntRange range = (IntRange) obj;
                Intrinsics.checkNotNullParameter(range, "");
                // Returns the characters of target whose indices fall in range, with both ends
                // inclusive.
                return StringsKt.substring((CharSequence) this.target, range);
            case 8:
                // The exception itself is ignored; only the flag on the target is set.
                IOException error = (IOException) obj;
                ((e1.IoStatus) this.target).hasIoError = true;
                return Unit.INSTANCE;
            default:
                // Any other caseId treats the argument as a failure and notifies the target
                // listener, which is not given the throwable.
                handleFailure((Throwable) obj);
                return Unit.INSTANCE;
        }
    }

    private final void handleFailure(Throwable it) {
        ((j2.FailureListener) this.target).onFailure();
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e); the method
        // never returns normally.
        throw (T) thrown;
    }
}
