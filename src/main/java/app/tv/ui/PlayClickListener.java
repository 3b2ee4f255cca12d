/*
 * Click handler on the detail screen that starts playback, and the constructor used decides how.
 * Mode 0 is built with an episode list and plays the first episode, titled with the show title and
 * the episode title joined by " - ". Mode 1 is built with a container string and plays the
 * activity's item as vod, resuming from saved progress when there is any.
 */
package app.tv.ui;

import android.content.Intent;
import android.view.View;

import com.velsafen.player.data.Db;
import com.velsafen.player.data.Episode;
import com.velsafen.player.ui.DetailActivity;
import com.velsafen.player.ui.PlayerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class PlayClickListener implements View.OnClickListener {
    public final int mode;
    public final DetailActivity activity;
    public final String title;
    public final Object payload;

    public PlayClickListener(DetailActivity activity, String title, String container) {
        this.mode = 1;
        this.activity = activity;
        this.title = title;
        this.payload = container;
    }

    @Override
    public final void onClick(View v) {
        Object payload = this.payload;
        String t = this.title;
        DetailActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                {
                    Episode ep = (Episode) CollectionsKt.firstOrNull((List) payload);
                    // firstOrNull gives null for an empty list, and the click then does nothing.
                    if (ep != null) {
                        // For example, the title Show and the episode Pilot give the player title
                        // "Show - Pilot".
                        activity.startActivity(PlayerActivity.episodeIntent(activity, ep.getEpisodeId(),
                                t + " - " + ep.getTitle(), ep.getContainerExt(), activity.itemId));
                    }
                    return;
                }
            default:
                {
                    kotlin.Pair progress = Db.Companion.get(activity).progressFor("vod", activity.itemId);
                    // The first value of the progress pair is the resume point; with no progress
                    // the resume value is 0.
                    long resume = progress != null ? ((Number) progress.getFirst()).longValue() : 0L;
                    int itemId = activity.itemId;
                    String container = (String) payload;
                    Intent intent = new Intent(activity, PlayerActivity.class).putExtra("kind", "vod").putExtra("id", itemId)
                            .putExtra("title", t).putExtra("container", container).putExtra("resume", resume);
                    activity.startActivity(intent);
                    return;
                }
        }
    }

    public PlayClickListener(ArrayList episodes, DetailActivity activity, String title) {
        this.mode = 0;
        this.payload = episodes;
        this.activity = activity;
        this.title = title;
    }
}
