package app.stream;

import android.view.View;

import com.velsafen.player.stream.StreamDetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StreamClickListener implements View.OnClickListener {
    public final StreamDetailActivity activity;
    public final long streamId;

    /**
     * h is the owning activity and i the stream id passed on each click.
     */
    public StreamClickListener(StreamDetailActivity h, long i) {
        this.activity = h;
        this.streamId = i;
    }

    @Override
    public final void onClick(View view) {
        int i = StreamDetailActivity.REQUEST_NONE;
        StreamDetailActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Starts playback of this stream with null as the first argument and zero for both int
        // values.
        activity.startPlayer(null, 0, 0, this.streamId);
    }
}
