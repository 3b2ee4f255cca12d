package app.tv.ui;

import com.velsafen.player.data.ContentType;
import com.velsafen.player.data.Db;
import com.velsafen.player.data.PosterRow;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/** Coroutine body that flips the favourite flag of a poster row. */
public final class ToggleFavoriteAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VodSeriesFragment fragment;
    public final PosterRow row;

    public ToggleFavoriteAction(VodSeriesFragment vodSeriesFragment, PosterRow row, Continuation continuation) {
        super(2, continuation);
        this.fragment = vodSeriesFragment;
        this.row = row;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ToggleFavoriteAction(this.fragment, this.row, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ToggleFavoriteAction action = (ToggleFavoriteAction) create((CoroutineScope) scope, (Continuation) continuation);
        Object unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        VodSeriesFragment fragment = this.fragment;
        // Reads contentType from the fragment when this runs, not when the click happened.
        Db db = Db.Companion.get(fragment.requireContext());
        ContentType contentType = fragment.type;
        if (contentType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("type");
            throw null;
        }
        String wire = contentType.getWire();
        PosterRow row = this.row;
        // Writes the inverse of the stored flag: the row's own flag is as it was when the row was
        // built, and a second toggle on the same row must undo the first.
        db.setFavorite(wire, row.getId(), !db.isFavorite(wire, row.getId()));
        return Unit.INSTANCE;
    }
}
