package app.stream;

import android.content.Context;
import android.content.Intent;

import com.velsafen.player.data.PosterRow;
import com.velsafen.player.ui.DetailActivity;
import com.velsafen.player.ui.FinderActivity;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import G1.Unit;
import T1.Function1;
import U1.Intrinsics;
import U1.Lambda;

public final class SwitchLambda extends Lambda implements Function1 {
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
                PosterRow it = (PosterRow) obj;
                Intrinsics.checkNotNullParameter(it, "");
                DiscoverFragment discoverFragment = (DiscoverFragment) target;
                MediaSummary it2 = (MediaSummary) discoverFragment.recentItems.get(it.getKind());
                if (it2 != null) {
                    discoverFragment.startActivity(com.velsafen.player.stream.StreamDetailActivity.createStreamDetailIntent(discoverFragment.requireContext(), it2));
                }
                return Unit.INSTANCE;
            case 1:
                SubtitleOption it3 = (SubtitleOption) obj;
                Intrinsics.checkNotNullParameter(it3, "");
                return Boolean.valueOf(!b2.StringsJvmKt.startsWith(it3.language.toLowerCase(Locale.ROOT), (String) target, false));
            case 2:
                JSONArray jsonArray = (JSONArray) this.target;
                JSONObject jSONObject;
                try {
                    jSONObject = jsonArray.getJSONObject(((Number) obj).intValue());
                } catch (JSONException e) {
                    throw sneakyThrow(e);
                }
                return jSONObject;
            case 3:
                PosterRow row = (PosterRow) obj;
                Intrinsics.checkNotNullParameter(row, "row");
                String kind = row.getKind();
                boolean equals = Intrinsics.areEqual(kind, "live");
                app.tv.ui.GroupGridFragment fragment = (app.tv.ui.GroupGridFragment) target;
                if (equals) {
                    fragment.startActivity(com.velsafen.player.ui.PlayerActivity.liveIntent(fragment.requireContext(), row.getId()));
                } else if (Intrinsics.areEqual(kind, "series")) {
                    Context A7 = fragment.requireContext();
                    fragment.startActivity(app.tv.ui.DetailIntents.createSeriesIntent(A7, row.getId()));
                } else {
                    Context A8 = fragment.requireContext();
                    fragment.startActivity(app.tv.ui.DetailIntents.createVodIntent(A8, row.getId()));
                }
                return Unit.INSTANCE;
            case 4:
                scan.ScanProgress result = (scan.ScanProgress) obj;
                Intrinsics.checkNotNullParameter(result, "");
                FinderActivity finderActivity = (FinderActivity) target;
                finderActivity.runOnUiThread(new SeasonListUpdate(finderActivity, 4, result));
                return Unit.INSTANCE;
            case 5:
                PosterRow it4 = (PosterRow) obj;
                Intrinsics.checkNotNullParameter(it4, "row");
                androidx.fragment.app.Fragment fragment2 = (androidx.fragment.app.Fragment) target;
                Context A11 = fragment2.requireContext();
                String kind2 = it4.getKind();
                Intent intentI2 = Intrinsics.areEqual(kind2, "live") ? com.velsafen.player.ui.PlayerActivity.liveIntent(A11, it4.getId()) : Intrinsics.areEqual(kind2, "series") ? app.tv.ui.DetailIntents.createSeriesIntent(A11, it4.getId()) : app.tv.ui.DetailIntents.createVodIntent(A11, it4.getId());
                fragment2.startActivity(intentI2);
                return Unit.INSTANCE;
            case 6:
                Object any = obj;
                return any == ((H1.AbstractCollection) this.target) ? "(this Collection)" : String.valueOf(any);
            case 7:
                Y1.IntRange it5 = (Y1.IntRange) obj;
                Intrinsics.checkNotNullParameter(it5, "");
                return b2.StringsKt.substring((CharSequence) this.target, it5);
            case 8:
                IOException it6 = (IOException) obj;
                ((e1.IoStatus) this.target).hasIoError = true;
                return Unit.INSTANCE;
            default:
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
        throw (T) thrown;
    }
}
