/*
 * Carries the results of one background load and, when run, copies them into the adapter's maps
 * and refreshes the matching rows. It acts only if its generation still equals the adapter's and
 * the activity is neither finishing nor destroyed; otherwise the results are dropped.
 */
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
    public final HashMap loadedChannels;
    public final Map loadedPrograms;
    public final int start;
    public final List ids;

    public LoadedRangeUpdater(int generation, ChannelGridAdapter adapter, PlayerActivity activity, HashMap loadedChannels, LinkedHashMap loadedPrograms, int start, List ids) {
        this.generation = generation;
        this.owner = adapter;
        this.activity = activity;
        this.loadedChannels = loadedChannels;
        this.loadedPrograms = loadedPrograms;
        this.start = start;
        this.ids = ids;
    }

    @Override
    public final void run() {
        ChannelGridAdapter adapter = this.owner;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Activity playerActivity = this.activity;
        Intrinsics.checkNotNullParameter(playerActivity, "this$1");
        HashMap loadedChannels = this.loadedChannels;
        Intrinsics.checkNotNullParameter(loadedChannels, "$loaded");
        Map programMap = this.loadedPrograms;
        Intrinsics.checkNotNullParameter(programMap, "$loadedPrograms");
        List idList = this.ids;
        Intrinsics.checkNotNullParameter(idList, "$ids");
        int current = adapter.generation;
        if (generation == current && !playerActivity.isFinishing() && !playerActivity.isDestroyed()) {
            HashMap channels = adapter.channels;
            // Both maps are replaced, not merged, so details of rows outside this window are
            // dropped and those rows show the fallback label when rebound.
            channels.clear();
            channels.putAll(loadedChannels);
            HashMap programs = adapter.programs;
            programs.clear();
            programs.putAll(programMap);
            int start = this.start;
            // The changed range is start plus the id count, cut to the current channel count. For
            // example, start 92 with 32 ids and 110 channels gives rows 92 to 109, which is 18
            // rows.
            int end = idList.size() + start;
            int channelCount = adapter.activity.channelIds.length;
            if (end > channelCount) {
                end = channelCount;
            }
            // If the list has shrunk to start or fewer rows, nothing is notified.
            if (end > start) {
                adapter.notifyItemRangeChanged(start, end - start);
            }
        }
    }
}
