package app.tv.ui;

import android.app.Activity;

import com.velsafen.player.ui.PlayerActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

/**
 * Publishes channels and programmes loaded in the background to the adapter,
 * unless a newer load has started or the activity is going away.
 */
public final class LoadedRangeUpdater implements Runnable {
    public final int generation;
    public final ChannelGridAdapter owner;
    public final PlayerActivity activity;
    public final HashMap loaded;
    public final Map loadedPrograms;
    public final int start;
    public final List ids;

    public LoadedRangeUpdater(int i, ChannelGridAdapter channelGridAdapter, PlayerActivity playerActivity, HashMap hashMap, LinkedHashMap linkedHashMap, int i2, List list) {
        this.generation = i;
        this.owner = channelGridAdapter;
        this.activity = playerActivity;
        this.loaded = hashMap;
        this.loadedPrograms = linkedHashMap;
        this.start = i2;
        this.ids = list;
    }

    @Override
    public final void run() {
        ChannelGridAdapter channelGridAdapter = this.owner;
        Intrinsics.checkNotNullParameter(channelGridAdapter, "this$0");
        Activity playerActivity = this.activity;
        Intrinsics.checkNotNullParameter(playerActivity, "this$1");
        HashMap hashMap = this.loaded;
        Intrinsics.checkNotNullParameter(hashMap, "$loaded");
        Map map = this.loadedPrograms;
        Intrinsics.checkNotNullParameter(map, "$loadedPrograms");
        List list = this.ids;
        Intrinsics.checkNotNullParameter(list, "$ids");
        int current = channelGridAdapter.generation;
        // A result from an older load, or for a finishing or destroyed activity, is dropped so it
        // cannot overwrite newer data.
        if (generation == current && !playerActivity.isFinishing() && !playerActivity.isDestroyed()) {
            HashMap channels = channelGridAdapter.channels;
            // The maps are replaced, not merged, so only the latest window is kept.
            channels.clear();
            channels.putAll(hashMap);
            HashMap programs = channelGridAdapter.programs;
            programs.clear();
            programs.putAll(map);
            int start = this.start;
            // End of the changed range, cut at the channel count; start 20 with 32 ids and 40
            // channels notifies 20..39, a count of 20.
            int size = list.size() + start;
            int i3 = channelGridAdapter.activity.channelIds.length;
            if (size > i3) {
                size = i3;
            }
            // Nothing is notified when the range is empty, for example when the channel list
            // shrank below start.
            if (size > start) {
                channelGridAdapter.notifyItemRangeChanged(start, size - start);
            }
        }
    }
}
