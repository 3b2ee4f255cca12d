package app.tv.ui;

import android.content.Context;
import android.content.Intent;

import com.velsafen.player.data.Db;
import com.velsafen.player.data.SeriesItem;
import com.velsafen.player.data.VodItem;
import com.velsafen.player.ui.DetailActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds DetailActivity intents for series and movies from their database rows.
 */
public abstract class DetailIntents {

    public static Intent createSeriesIntent(Context context, int i) {
        SeriesItem seriesById = Db.Companion.get(context).seriesById(i);
        Intent putExtra = new Intent(context, DetailActivity.class).putExtra("kind", "series").putExtra("id", i);
        String str = "name";
        String str2 = "";
        String str3;
        // A missing item or name still gives an intent, with an empty name.
        if (seriesById == null || (str3 = seriesById.getName()) == null) {
            str3 = "";
        }
        Intent putExtra2 = putExtra.putExtra(str, str3);
        if (seriesById != null) {
            String coverUrl = seriesById.getCoverUrl();
            if (coverUrl != null) {
                str2 = coverUrl;
            }
        }
        // A missing cover gives an empty image string, never null.
        Intent putExtra3 = putExtra2.putExtra("image", str2);
        Intrinsics.checkNotNullExpressionValue(putExtra3, "putExtra(...)");
        return putExtra3;
    }

    public static Intent createVodIntent(Context context, int i) {
        VodItem vodById = Db.Companion.get(context).vodById(i);
        Intent putExtra = new Intent(context, DetailActivity.class).putExtra("kind", "vod").putExtra("id", i);
        String str = "name";
        String str2 = "";
        String str3;
        if (vodById == null || (str3 = vodById.getName()) == null) {
            str3 = "";
        }
        Intent putExtra2 = putExtra.putExtra(str, str3);
        if (vodById != null) {
            String iconUrl = vodById.getIconUrl();
            if (iconUrl != null) {
                str2 = iconUrl;
            }
        }
        Intent putExtra3 = putExtra2.putExtra("image", str2);
        String str4;
        if (vodById == null || (str4 = vodById.getContainerExt()) == null) {
            // Missing container extension falls back to "mp4".
            str4 = "mp4";
        }
        Intent putExtra4 = putExtra3.putExtra("container", str4);
        Intrinsics.checkNotNullExpressionValue(putExtra4, "putExtra(...)");
        return putExtra4;
    }
}
