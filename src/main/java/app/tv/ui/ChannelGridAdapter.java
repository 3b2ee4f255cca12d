package app.tv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsafen.player.R;
import com.velsafen.player.data.EpgProgram;
import com.velsafen.player.data.LiveChannel;
import com.velsafen.player.ui.PlayerActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import app.net.ViewUtils;
import app.stream.RowClickListener;
import app.stream.UiUpdateTask;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/** Channel list of the player with logo, now/next programme and progress. */
public final class ChannelGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Bumped on every window load so stale results can be ignored. */
    public int generation;

    public final PlayerActivity activity;

    /** Loaded channels by channel id. */
    public final HashMap channels = new HashMap();

    /** Now/next programmes by channel id. */
    public final HashMap programs = new HashMap();

    /** Start of the last loaded window, -1 before the first load. */
    public int windowStart;

    public ChannelGridAdapter(PlayerActivity activity) {
        super();
        this.activity = activity;
        setHasStableIds(true);
        this.windowStart = -1;
    }

    @Override
    public final int getItemCount() {
        // The item count always follows activity.channelIds, so the array must not change without
        // notifying the adapter.
        return activity.channelIds.length;
    }

    @Override
    public final long getItemId(int position) {
        // Channel ids double as stable item ids.
        return (long) activity.channelIds[position];
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        int cid = activity.channelIds[i];
        LiveChannel lc = (LiveChannel) channels.get(cid);
        View v = holder.itemView;
        // Channel header
        TextView name = v.findViewById(R.id.player_channel_name);
        // Before its channel is loaded a row shows only its id; the number is shown only when it
        // is positive.
        name.setText(lc == null ? "Channel " + cid
                : (lc.getNum() > 0 ? lc.getNum() + "   " + lc.getName() : lc.getName()));
        // Highlight if this is the channel currently playing
        boolean sel = cid == activity.channelId;
        v.setSelected(sel);
        ImageView logo = v.findViewById(R.id.player_channel_logo);
        String logoUrl = null;
        if (lc != null) {
            String lu = lc.getLogoUrl();
            // A blank logo URL counts as none, so the loader is given null.
            if (lu != null && !StringsKt.isBlank(lu)) logoUrl = lu;
        }
        ImageLoader il = Coil.imageLoader(logo.getContext());
        ImageRequest.Builder rb = new ImageRequest.Builder(logo.getContext());
        rb.data(logoUrl);
        rb.target(logo);
        // Requests the logo at 120.
        rb.size(120);
        il.enqueue(rb.build());
        // Now / Next from cache
        NowNextPair np = (NowNextPair) programs.get(cid);
        EpgProgram now;
        EpgProgram next;
        if (np != null) {
            now = np.now;
        } else {
            now = null;
        }
        if (np != null) {
            next = np.next;
        } else {
            next = null;
        }

        TextView nowT2 = v.findViewById(R.id.player_channel_now);
        String nowText;
        if (now != null) {
            PathInterpolator interpolator = ViewUtils.interpolator;
            nowText = ViewUtils.formatClockTime(now.getStartEpoch()) + "  " + now.getTitle();
        } else {
            nowText = "No program information";
        }
        nowT2.setText(nowText);
        TextView nextT2 = v.findViewById(R.id.player_channel_next);
        // An empty string, not null, is set so a recycled row clears the old text.
        String nextText = next != null ? "Next  " + next.getTitle() : null;
        nextT2.setText(nextText != null ? nextText : "");

        ProgressBar pb = v.findViewById(R.id.player_channel_progress);
        if (now != null) {
            pb.setVisibility(View.VISIBLE);
            long t = System.currentTimeMillis() / 1000L;
            // Duration is at least 1 second so a zero or reversed programme never divides by zero.
            long dur = RangesKt.coerceAtLeast(now.getEndEpoch() - now.getStartEpoch(), 1L);
            // Progress is per mille within 0 to 1000; 30 minutes into a 60 minute programme gives
            // 500.
            long pct = RangesKt.coerceIn((t - now.getStartEpoch()) * 1000L / dur, 0L, 1000L);
            pb.setProgress((int) pct);
        } else {
            // The bar is reset too so a recycled row shows no stale progress.
            pb.setVisibility(View.GONE);
            pb.setProgress(0);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_player_channel, parent, false);

        final PlainHolder holder = new PlainHolder(itemView);
        ViewUtils.setupFocusAnimation(itemView, 1.02f);
        // The row click goes through the holder so it acts on the row's current position.
        itemView.setOnClickListener(new RowClickListener(holder, 13, activity));
        return holder;
    }

    /**
     * Loads channels and EPG for a window of channels starting a little before
     * the given position on a background thread; skips the load when the
     * position is still well inside the current window, unless forced.
     */
    public final void loadWindow(int pos, boolean moved) {
        // Windows of 32 channels, starting 8 before pos, cut at 0.
        int halfWindow = 8;
        int winSize = halfWindow * 4;
        int start = pos - halfWindow;
        if (start < 0) start = 0;
        // Without moved, a reload is skipped while pos stays 5 to 22 past the window start; pos 30
        // with window 20 is inside, pos 45 is not.
        if (!moved && windowStart >= 0 && pos <= windowStart + 22 && pos >= windowStart + 5)
        {
            return;
        }
        windowStart = start;
        // Bumped before the thread starts so any result from an older load is dropped.
        int gen = ++generation;
        // Capture ids to fetch before leaving this thread.
        int[] idArr = this.activity.channelIds;
        int last = start + winSize;
        int len = idArr.length;
        // The end is cut at the channel count; the range is inclusive, hence the plus one below.
        IntRange outIdx = RangesKt.until(start, last > len ? len : last);
        Intrinsics.checkNotNullParameter(idArr, "<this>");
        Intrinsics.checkNotNullParameter(outIdx, "indices");
        List ids;
        // An empty window still runs the task, so the maps are cleared.
        if (outIdx.isEmpty()) {
            ids = CollectionsKt.emptyList();
        } else {
            int endExclusive = outIdx.getLast() + 1;
            ArraysKt.copyOfRangeToIndexCheck(endExclusive, idArr.length);
            int[] slice = Arrays.copyOfRange(idArr, outIdx.getFirst(), endExclusive);
            Intrinsics.checkNotNullExpressionValue(slice, "copyOfRange(...)");
            ids = ArraysKt.asList(slice);
        }
        // Dispatch background work — results are posted with this generation
        new Thread(new UiUpdateTask(this.activity, ids, gen, this, start)).start();
    }
}
