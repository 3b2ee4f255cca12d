package callbacks;

import java.util.ArrayList;

import app.tv.ui.ChannelAdapter;
import app.tv.ui.LiveChannelsFragment;

import com.velsafen.player.data.ChannelRow;

import kotlin.jvm.functions.Function0;

/**
 * The state that TvRecyclerView logs with a key press at the end of the live channel list (group
 * "1" only): the channel count of the group, how many rows the adapter holds and the number of the
 * last one (-1 when none). kind is the number LiveChannelsFragment passes (1); target is that
 * fragment.
 */
public final class BoundarySnapshotListener implements Function0<String> {
    public final int kind;
    public final Object target;

    public BoundarySnapshotListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final String invoke() {
        LiveChannelsFragment fragment = (LiveChannelsFragment) this.target;
        ChannelAdapter adapter = fragment.channelAdapter;
        // A fragment that has no adapter yet reports an empty list instead of failing.
        ArrayList rows = adapter != null ? (ArrayList) adapter.items : new ArrayList();
        int count = rows.size();
        // This is the row's getNum, not its index. -1 marks an empty adapter.
        int lastNum = count > 0 ? ((ChannelRow) rows.get(count - 1)).getNum() : -1;
        // adapterLastPosition is count - 1, so it is -1 when the adapter is empty.
        return "group=" + fragment.selectedGroupId + " total=" + fragment.visibleChannelLimit
                + " adapterCount=" + count + " adapterLastPosition=" + (count - 1) + " adapterLastRow=" + lastNum;
    }
}
