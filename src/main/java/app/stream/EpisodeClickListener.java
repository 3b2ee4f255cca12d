package app.stream;

import android.view.View;

import app.util.PlaybackUtils;

import com.velsafen.player.stream.StreamDetailActivity;

/**
 * Plays an episode from the title screen (the play button, kind 1, or an episode row), resuming
 * where it was left. A null episode (none available) does nothing.
 */
public final class EpisodeClickListener implements View.OnClickListener {
    public final TmdbEpisode episode;
    public final StreamDetailActivity activity;
    public final int kind;

    public EpisodeClickListener(TmdbEpisode episode, StreamDetailActivity activity, int kind) {
        this.episode = episode;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        TmdbEpisode ep = this.episode;
        if (ep == null) {
            return;
        }
        // The resume point is looked up with the same request the episode would be played with, so
        // it starts where that episode last stopped.
        long resume = PlaybackUtils.loadResumeSeconds(activity, activity.buildEpisodeRequest(ep));
        activity.startPlayer(ep.name, ep.season, ep.number, resume);
    }
}
