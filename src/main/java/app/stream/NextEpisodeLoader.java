/*
 * Loads the episodes needed to decide what plays after a given season and episode, then hands them
 * to the UI thread. It fetches the season's episode list and keeps the aired ones. Only when all
 * of those are watched and the following season appears in the activity's seasons list does it
 * fetch that next season too; in every other case the next-season list is empty. Both lists go to
 * UiUpdateTask, posted with runOnUiThread, together with the current season and episode numbers.
 */
package app.stream;

import com.velsafen.player.stream.StreamDetailActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NextEpisodeLoader extends Lambda implements Function0 {
    public final StreamDetailActivity activity;
    public final int season;
    public final int episodeNumber;

    public NextEpisodeLoader(StreamDetailActivity activity, int season, int episodeNumber) {
        super(0);
        this.activity = activity;
        this.season = season;
        this.episodeNumber = episodeNumber;
    }

    @Override
    public final Object invoke() {
        StreamDetailActivity streamDetailActivity = this.activity;
        TmdbApi tmdbApi = new TmdbApi(streamDetailActivity);
        MediaSummary mediaSummary = streamDetailActivity.detail;
        if (mediaSummary == null) {
            // detail must be set before this runs; otherwise an
            // UninitializedPropertyAccessException is thrown and nothing is posted.
            Intrinsics.throwUninitializedPropertyAccessException("detail");
            throw null;
        }
        int showId = mediaSummary.id;
        int seasonNumber = this.season;
        List episodes = tmdbApi.getEpisodes(showId, seasonNumber);
        ArrayList available = new ArrayList<>();
        // Unaired episodes are left out of the watched check, so a season that still has future
        // episodes can count as finished.
        for (Object o : episodes) {
            if (((TmdbEpisode) o).isAired()) {
                available.add(o);
            }
        }
        // The next season is fetched only when every available episode of this one passes the check
        List nextSeason;
        // A season with no aired episodes never triggers the next-season fetch.
        if (!available.isEmpty()) {
            boolean allWatched = true;
            for (Object o : available) {
                // The scan stops at the first unwatched episode, which is enough to rule out the
                // next-season fetch.
                if (!app.util.PlaybackUtils.isWatched(streamDetailActivity, streamDetailActivity.buildEpisodeRequest((TmdbEpisode) o))) {
                    allWatched = false;
                    break;
                }
            }
            if (allWatched) {
                List seasonNumbers = streamDetailActivity.seasons;
                // seasonNumber becomes the next season number; it is fetched only if that number is in the
                // activity's known season list, e.g. season 2 after season 1 when 2 is listed.
                seasonNumber++;
                if (seasonNumbers.contains(seasonNumber)) {
                    TmdbApi tmdbApi2 = new TmdbApi(streamDetailActivity);
                    MediaSummary mediaSummary2 = streamDetailActivity.detail;
                    if (mediaSummary2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("detail");
                        throw null;
                    }
                    nextSeason = tmdbApi2.getEpisodes(mediaSummary2.id, seasonNumber);
                } else {
                    nextSeason = EmptyList.INSTANCE;
                }
            } else {
                nextSeason = EmptyList.INSTANCE;
            }
        } else {
            nextSeason = EmptyList.INSTANCE;
        }
        StreamDetailActivity owner = this.activity;
        int currentSeason = this.season;
        int currentEpisode = this.episodeNumber;
        // The full fetched list for the current season, aired or not, is passed on, not just the
        // aired subset.
        Runnable uiUpdateTask = new UiUpdateTask(owner, currentSeason, currentEpisode, episodes, nextSeason);
        owner.runOnUiThread(uiUpdateTask);
        return Unit.INSTANCE;
    }
}
