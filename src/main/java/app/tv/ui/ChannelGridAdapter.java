/*
 * Shows every channel id of the player activity as a row, but keeps channel details and now/next
 * programmes only for a sliding window of about 32 rows around the focused position. loadWindow
 * picks the window, bumps generation and hands the ids to a background UiUpdateTask. The results
 * are later stored in channels and programs and the rows are rebound. Rows outside the window fall
 * back to a plain "Channel <id>" label. The generation counter lets late results of an older
 * window be dropped.
 */
package app.tv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
        // Item ids are the channel ids, so the ids array must not hold the same id twice for
        // stable ids to stay valid.
        setHasStableIds(true);
        this.windowStart = -1;
    }

    @Override
    public final int getItemCount() {
        return activity.channelIds.length;
    }

    @Override
    public final long getItemId(int position) {
        return (long) activity.channelIds[position];
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int channelId = activity.channelIds[position];
        LiveChannel channel = (LiveChannel) channels.get(channelId);
        View itemView = holder.itemView;
        // Channel header
        TextView name = itemView.findViewById(R.id.player_channel_name);
        // Without loaded details the row shows only the id. A channel number of zero or less is
        // left out of the label.
        name.setText(channel == null ? "Channel " + channelId
                : (channel.getNum() > 0 ? channel.getNum() + "   " + channel.getName() : channel.getName()));
        // Highlight if this is the channel currently playing
        boolean sel = channelId == activity.channelId;
        itemView.setSelected(sel);
        ImageView logo = itemView.findViewById(R.id.player_channel_logo);
        String logoUrl = null;
        if (channel != null) {
            String url = channel.getLogoUrl();
            if (url != null && !StringsKt.isBlank(url)) logoUrl = url;
        }
        ImageLoader imageLoader = Coil.imageLoader(logo.getContext());
        ImageRequest.Builder request = new ImageRequest.Builder(logo.getContext());
        // Blank or missing URLs are passed as null data, and a request is still enqueued on every
        // bind.
        request.data(logoUrl);
        request.target(logo);
        request.size(120);
        imageLoader.enqueue(request.build());
        // Now / Next from cache
        NowNextPair nowNext = (NowNextPair) programs.get(channelId);
        EpgProgram now;
        EpgProgram next;
        if (nowNext != null) {
            now = nowNext.now;
        } else {
            now = null;
        }
        if (nowNext != null) {
            next = nowNext.next;
        } else {
            next = null;
        }

        TextView nowView = itemView.findViewById(R.id.player_channel_now);
        String nowText;
        if (now != null) {
            nowText = ViewUtils.formatClockTime(now.getStartEpoch()) + "  " + now.getTitle();
        } else {
            nowText = "No program information";
        }
        nowView.setText(nowText);
        TextView nextView = itemView.findViewById(R.id.player_channel_next);
        String nextText = next != null ? "Next  " + next.getTitle() : null;
        nextView.setText(nextText != null ? nextText : "");

        ProgressBar progressBar = itemView.findViewById(R.id.player_channel_progress);
        if (now != null) {
            progressBar.setVisibility(View.VISIBLE);
            long nowSeconds = System.currentTimeMillis() / 1000L;
            // Duration is forced to at least one second, so a programme whose end is not after its
            // start cannot cause a division by zero.
            long duration = RangesKt.coerceAtLeast(now.getEndEpoch() - now.getStartEpoch(), 1L);
            // Progress is in thousandths of the programme. For start 1000, end 4600 and now 2800
            // it is 1800*1000/3600 = 500. Times before the start or after the end are clamped to 0
            // or 1000.
            long progress = RangesKt.coerceIn((nowSeconds - now.getStartEpoch()) * 1000L / duration, 0L, 1000L);
            progressBar.setProgress((int) progress);
        } else {
            progressBar.setVisibility(View.GONE);
            progressBar.setProgress(0);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_player_channel, parent, false);

        final PlainHolder holder = new PlainHolder(itemView);
        ViewUtils.setupFocusAnimation(itemView, 1.02f);
        itemView.setOnClickListener(new RowClickListener(holder, 13, activity));
        return holder;
    }

    /**
     * Loads channels and EPG for a window of channels starting a little before
     * the given position on a background thread; skips the load when the
     * position is still well inside the current window, unless forced.
     */
    public final void loadWindow(int pos, boolean moved) {
        int halfWindow = 8;
        int winSize = halfWindow * 4;
        int start = pos - halfWindow;
        if (start < 0) start = 0;
        // The window is 32 ids starting at pos-8, and a new load is skipped while pos stays within
        // windowStart+5 to windowStart+22. For example, after a load for pos 100 (windowStart 92),
        // positions 97 to 114 reuse it and 115 triggers a reload, unless moved is true.
        if (!moved && windowStart >= 0 && pos <= windowStart + 22 && pos >= windowStart + 5)
        {
            return;
        }
        windowStart = start;
        // Each load gets a new generation number, and LoadedRangeUpdater ignores results whose
        // number no longer matches.
        int loadGeneration = ++generation;
        // Capture ids to fetch before leaving this thread.
        int[] channelIds = this.activity.channelIds;
        int last = start + winSize;
        int channelCount = channelIds.length;
        // The end is clamped to the number of channels. If start is at or past that count the
        // range is empty and no ids are fetched, e.g. 110 channels and start 120.
        IntRange indices = RangesKt.until(start, last > channelCount ? channelCount : last);
        Intrinsics.checkNotNullParameter(channelIds, "<this>");
        Intrinsics.checkNotNullParameter(indices, "indices");
        List ids;
        if (indices.isEmpty()) {
            ids = CollectionsKt.emptyList();
        } else {
            int endExclusive = indices.getLast() + 1;
            ArraysKt.copyOfRangeToIndexCheck(endExclusive, channelIds.length);
            int[] slice = Arrays.copyOfRange(channelIds, indices.getFirst(), endExclusive);
            Intrinsics.checkNotNullExpressionValue(slice, "copyOfRange(...)");
            // asList wraps the copied slice, so later changes to the activity's id array do not
            // alter the ids being fetched.
            ids = ArraysKt.asList(slice);
        }
        // Dispatch background work — results are posted with this generation
        new Thread(new UiUpdateTask(this.activity, ids, loadGeneration, this, start)).start();
    }
}
