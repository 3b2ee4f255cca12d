package app.stream;

import android.view.View;

import com.velsafen.player.stream.StreamDetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StreamClickListener implements View.OnClickListener {
    public final StreamDetailActivity activity;
    public final long resumeSeconds;

    /**
     * activity is the owning screen and resumeSeconds the start position passed on each click.
     */
    public StreamClickListener(StreamDetailActivity activity, long resumeSeconds) {
        this.activity = activity;
        this.resumeSeconds = resumeSeconds;
    }

    @Override
    public final void onClick(View view) {
        int i = StreamDetailActivity.REQUEST_NONE;
        StreamDetailActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Starts playback of the movie with no episode title, season and episode 0, from
        // resumeSeconds.
        activity.startPlayer(null, 0, 0, this.resumeSeconds);
    }
}
