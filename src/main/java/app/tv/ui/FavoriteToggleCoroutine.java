/*
 * Writes a detail screen's favorite flag to the local database from a coroutine. invoke builds a
 * fresh instance bound to the same activity, runs invokeSuspend once and returns Unit.
 * invokeSuspend reads the activity's item kind, id and isFavorite value at the moment it runs and
 * passes them to setFavorite.
 */
package app.tv.ui;

import com.velsafen.player.data.Db;
import com.velsafen.player.ui.DetailActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FavoriteToggleCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DetailActivity activity;

    public FavoriteToggleCoroutine(DetailActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new FavoriteToggleCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        FavoriteToggleCoroutine coroutine = (FavoriteToggleCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The value invokeSuspend returns is dropped; invoke hands back Unit whatever happens
        // inside.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        DetailActivity activity = this.activity;
        // Movies are stored under the "vod" kind and every other item under "series". The flag is
        // read when this line runs, not when the coroutine is built.
        Db.Companion.get(activity).setFavorite(activity.isMovie ? "vod" : "series", activity.itemId, activity.isFavorite);
        return Unit.INSTANCE;
    }
}
