/*
 * Applies a result list to a StreamPlayerActivity, with kind choosing how the list is used. Kind 0
 * takes late direct candidates: while the activity is not finishing and attemptDone is false, it
 * re-ranks them and restarts playback at source 0; otherwise it only logs that they were ignored.
 * Kind 1 stores the list as the activity's segments. Any other kind replaces the sources and
 * advances one past currentIndex, unless the activity is finishing.
 */
package app.stream;

import com.velsafen.player.stream.StreamPlayerActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class StreamResultTask implements Runnable {
    public final int kind;
    public final StreamPlayerActivity activity;
    public final List list;

    public StreamResultTask(StreamPlayerActivity activity, List list, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.list = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        List list = this.list;
        StreamPlayerActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                int session = StreamPlayerActivity.sessionId;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNull(list);
                if (!activity.isFinishing() && !activity.attemptDone) {
                    int size = list.size();
                    RankedSource current = activity.currentSource;
                    StreamPlayerActivity.log("late direct=" + size + ", switching from " + (current != null ? current.key : null));
                    // The list is ranked against ProviderRegistry.providers, and playback restarts
                    // at the top of the new list instead of continuing from currentIndex.
                    activity.sources = RankedSource.rank(activity, list, ProviderRegistry.providers);
                    activity.playSource(0);
                } else {
                    StreamPlayerActivity.log("late direct=" + list.size() + " ignored (started=" + activity.attemptDone + ")");
                }
                return;
            case 1:
                int session1 = StreamPlayerActivity.sessionId;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(list, "$s");
                activity.segments = list;
                return;
            default:
                int session2 = StreamPlayerActivity.sessionId;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(list, "$list");
                if (!activity.isFinishing()) {
                    activity.sources = list;
                    // With currentIndex 2, this plays index 3 of the new list.
                    activity.playSource(activity.currentIndex + 1);
                    return;
                }
                return;
        }
    }
}
