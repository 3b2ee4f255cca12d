/*
 * Builds intents for DetailActivity for a series or a film item. Each method looks the item up in
 * Db by id and passes kind, id, name and image as extras. Missing items or missing fields fall
 * back to fixed defaults, so the activity always receives every key.
 */
package app.tv.ui;

import android.content.Context;
import android.content.Intent;

import com.velsafen.player.data.Db;
import com.velsafen.player.data.SeriesItem;
import com.velsafen.player.data.VodItem;
import com.velsafen.player.ui.DetailActivity;
import kotlin.jvm.internal.Intrinsics;

public abstract class DetailIntents {

    public static Intent createSeriesIntent(Context context, int id) {
        SeriesItem series = Db.Companion.get(context).seriesById(id);
        Intent intent = new Intent(context, DetailActivity.class).putExtra("kind", "series").putExtra("id", id);
        String nameKey = "name";
        String image = "";
        String name;
        // The name falls back to an empty string both when no series has this id and when its name
        // is null.
        if (series == null || (name = series.getName()) == null) {
            name = "";
        }
        Intent withName = intent.putExtra(nameKey, name);
        // The image stays empty unless the series exists and has a cover URL.
        if (series != null) {
            String coverUrl = series.getCoverUrl();
            if (coverUrl != null) {
                image = coverUrl;
            }
        }
        Intent withImage = withName.putExtra("image", image);
        Intrinsics.checkNotNullExpressionValue(withImage, "putExtra(...)");
        return withImage;
    }

    /**
     * Works like createSeriesIntent, but it uses the item's icon URL as the image and adds a
     * container extra.
     */
    public static Intent createVodIntent(Context context, int id) {
        VodItem vod = Db.Companion.get(context).vodById(id);
        Intent intent = new Intent(context, DetailActivity.class).putExtra("kind", "vod").putExtra("id", id);
        String nameKey = "name";
        String image = "";
        String name;
        if (vod == null || (name = vod.getName()) == null) {
            name = "";
        }
        Intent withName = intent.putExtra(nameKey, name);
        if (vod != null) {
            String iconUrl = vod.getIconUrl();
            if (iconUrl != null) {
                image = iconUrl;
            }
        }
        Intent withImage = withName.putExtra("image", image);
        String container;
        // The container defaults to "mp4" when the item or its extension is missing. An unknown id
        // gives kind "vod", an empty name, an empty image and container "mp4".
        if (vod == null || (container = vod.getContainerExt()) == null) {
            container = "mp4";
        }
        Intent withContainer = withImage.putExtra("container", container);
        Intrinsics.checkNotNullExpressionValue(withContainer, "putExtra(...)");
        return withContainer;
    }
}
