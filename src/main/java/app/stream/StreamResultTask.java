package app.stream;

import com.velsafen.player.stream.StreamPlayerActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Runs on the activity handler. kind 0 handles late direct results, 1 stores the given list as
 * pendingSources, and other kinds install a new source list and advance.
 */
public final class StreamResultTask implements Runnable {
    public final int kind;
    public final StreamPlayerActivity activity;
    public final List list;

    public StreamResultTask(StreamPlayerActivity streamPlayerActivity, List list, int kind) {
        this.kind = kind;
        this.activity = streamPlayerActivity;
        this.list = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        List list = this.list;
        StreamPlayerActivity streamPlayerActivity = this.activity;
        switch (this.kind) {
            case 0:
                int session = StreamPlayerActivity.sessionId;
                Intrinsics.checkNotNullParameter(streamPlayerActivity, "this$0");
                Intrinsics.checkNotNull(list);
                // Late results replace the sources only while nothing has started and the activity
                // is still open. Otherwise they are logged and dropped.
                if (!streamPlayerActivity.isFinishing() && !streamPlayerActivity.attemptDone) {
                    int size = list.size();
                    RankedSource rankedSource = streamPlayerActivity.currentSource;
                    StreamPlayerActivity.log("late direct=" + size + ", switching from " + (rankedSource != null ? rankedSource.key : null));
                    streamPlayerActivity.sources = RankedSource.rank(streamPlayerActivity, list, ProviderRegistry.providers);
                    // Restarts from index 0 of the new list.
                    streamPlayerActivity.startSource(0);
                } else {
                    StreamPlayerActivity.log("late direct=" + list.size() + " ignored (started=" + streamPlayerActivity.attemptDone + ")");
                }
                return;
            case 1:
                int session1 = StreamPlayerActivity.sessionId;
                Intrinsics.checkNotNullParameter(streamPlayerActivity, "this$0");
                Intrinsics.checkNotNullParameter(list, "$s");
                streamPlayerActivity.segments = list;
                return;
            default:
                int session2 = StreamPlayerActivity.sessionId;
                Intrinsics.checkNotNullParameter(streamPlayerActivity, "this$0");
                Intrinsics.checkNotNullParameter(list, "$list");
                if (!streamPlayerActivity.isFinishing()) {
                    streamPlayerActivity.sources = list;
                    // Starts at sourceIndex + 1 in the new list, so sourceIndex must still hold
                    // the previous position.
                    streamPlayerActivity.startSource(streamPlayerActivity.currentIndex + 1);
                    return;
                }
                return;
        }
    }
}
