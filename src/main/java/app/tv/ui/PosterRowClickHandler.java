/*
 * Handles a poster row picked from the VOD or series list, with the action chosen by mode. Mode 0
 * opens a detail screen: the VOD screen when the fragment's content type is VOD, and the series
 * screen for any other type. Other modes start a coroutine on the IO dispatcher that flips the
 * row's favourite flag in the database.
 */
package app.tv.ui;

import android.content.Intent;

import com.velsafen.player.data.ContentType;
import com.velsafen.player.data.PosterRow;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Poster click actions: mode 0 opens the detail screen for the row,
 * the other mode toggles the row's favourite state.
 */
public final class PosterRowClickHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final int mode;
    public final VodSeriesFragment fragment;

    public PosterRowClickHandler(VodSeriesFragment fragment, int mode) {
        super(1);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final kotlin.Unit invoke(Object value) {
        VodSeriesFragment fragment = this.fragment;
        int mode = this.mode;
        PosterRow row = (PosterRow) value;
        switch (mode) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(row, "row");
                    ContentType contentType = fragment.type;
                    // The content type must be set before a click, or an
                    // UninitializedPropertyAccessException is thrown.
                    if (contentType == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("type");
                        throw null;
                    }
                    Intent intent;
                    if (contentType == ContentType.VOD) {
                        intent = DetailIntents.createVodIntent(fragment.requireContext(), row.getId());
                    } else {
                        intent = DetailIntents.createSeriesIntent(fragment.requireContext(), row.getId());
                    }
                    fragment.startActivity(intent);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Intrinsics.checkNotNullParameter(row, "row");
                    // The lifecycle scope of the fragment's view cancels the job if the view is
                    // destroyed. The action is built with no continuation, and launch supplies its
                    // own.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ToggleFavoriteAction(fragment, row, null));
                    return Unit.INSTANCE;
                }
        }
    }
}
