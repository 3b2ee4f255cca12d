/*
 * Asks the owning fragment for more items whenever a scroll leaves the last visible row within ten
 * rows of the adapter's end. The mode decides the casts. Mode 0 expects a GridLayoutManager and a
 * VodSeriesFragment; other modes expect a LiveChannelsFragment. It fires on every scroll callback
 * near the end, so the fragment's load methods are called repeatedly.
 */
package app.tv.ui;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Loads more items once the list has scrolled to within ten items of its end:
 * mode 0 for the poster grid, other modes for the live channel list.
 */
public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final int mode;
    public final LinearLayoutManager layoutManager;
    public final Fragment owner;

    public LoadMoreScrollListener(LinearLayoutManager layoutManager, Fragment fragment, int mode) {
        super();
        this.mode = mode;
        this.layoutManager = layoutManager;
        this.owner = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView rv, int dx, int dy) {
        switch (this.mode) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(rv, "rv");
                    int last = ((GridLayoutManager) this.layoutManager).findLastVisibleItemPosition();
                    VodSeriesFragment fragment = (VodSeriesFragment) this.owner;
                    PosterAdapter adapter = fragment.adapter;
                    // An adapter that was never set throws here rather than being skipped.
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // Example: with 50 items a load is asked for once the last visible position
                    // reaches 40. With nothing visible the position is -1, which is still at least
                    // 0 - 10, so an empty list also asks for a load.
                    if (last >= ((ArrayList) adapter.items).size() - 10) {
                        VodSeriesFragment.loadNextPage(fragment);
                    }
                    return;
                }
            default:
                {
                    Intrinsics.checkNotNullParameter(rv, "rv");
                    int last = this.layoutManager.findLastVisibleItemPosition();
                    LiveChannelsFragment fragment = (LiveChannelsFragment) this.owner;
                    ChannelAdapter adapter = fragment.channelAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
                        throw null;
                    }
                    if (last >= ((ArrayList) adapter.items).size() - 10) {
                        // May be called many times while near the end; loadMoreChannelsIfNeeded decides
                        // whether to load.
                        LiveChannelsFragment.loadMoreChannelsIfNeeded(fragment);
                    }
                    return;
                }
        }
    }
}
