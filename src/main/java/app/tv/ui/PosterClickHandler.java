/*
 * Callback that receives a PosterRow from the search panel, opens the screen that fits it and
 * returns Unit. Mode 0 routes by the row's kind: live opens the player's live intent, series the
 * series detail intent, and any other kind the vod detail intent. Mode 1 looks up the row's kind
 * in the owner's resultCache and opens the stream detail screen for the summary found there, doing
 * nothing when the cache has none.
 */
package app.tv.ui;

import android.content.Intent;

import app.stream.MediaSummary;
import com.velsafen.player.data.PosterRow;
import com.velsafen.player.stream.StreamDetailActivity;
import com.velsafen.player.ui.PlayerActivity;

import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PosterClickHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final int mode;
    public final SearchPanelFragment owner;

    public PosterClickHandler(SearchPanelFragment owner, int mode) {
        super(1);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final kotlin.Unit invoke(Object value) {
        SearchPanelFragment owner = this.owner;
        PosterRow row = (PosterRow) value;
        switch (this.mode) {
            case 0:
                {
                    String kind = row.getKind();
                    Intent intent;
                    if (Intrinsics.areEqual(kind, "live")) {
                        Set dpadKeys = PlayerActivity.dpadKeys;
                        intent = PlayerActivity.liveIntent(owner.requireContext(), row.getId());
                    } else if (Intrinsics.areEqual(kind, "series")) {
                        intent = DetailIntents.createSeriesIntent(owner.requireContext(), row.getId());
                    } else {
                        intent = DetailIntents.createVodIntent(owner.requireContext(), row.getId());
                    }
                    owner.startActivity(intent);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // In this mode the row's kind is the key into resultCache.
                    MediaSummary summary = (MediaSummary) owner.resultCache.get(row.getKind());
                    if (summary != null) {
                        int defaultValue = StreamDetailActivity.REQUEST_NONE;
                        owner.startActivity(StreamDetailActivity.createStreamDetailIntent(owner.requireContext(), summary));
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
