/*
 * Answers whether the detail screen's current item is a favorite, as a suspend lambda whose body
 * returns without suspending. create binds a copy to a new continuation and invoke runs that copy.
 * The body picks a kind from activity.isMovie and passes it with the activity's itemId to
 * isFavorite on Db.Companion.get(activity).
 */
package app.tv.ui;

import com.velsafen.player.data.Db;
import com.velsafen.player.ui.DetailActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FavoriteCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DetailActivity activity;

    public FavoriteCheck(DetailActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new FavoriteCheck(this.activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FavoriteCheck) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        DetailActivity activity = this.activity;
        // A movie is checked under the kind vod, and any other item under series.
        String kind = activity.isMovie ? "vod" : "series";
        return Db.Companion.get(activity).isFavorite(kind, activity.itemId);
    }
}
