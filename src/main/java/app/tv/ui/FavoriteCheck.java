package app.tv.ui;

import com.velsafen.player.data.Db;
import com.velsafen.player.ui.DetailActivity;

/**
 * Checks whether the current detail item is a favourite.
 */
public final class FavoriteCheck extends M1.j_2 implements T1.p_2 {
    public final DetailActivity activity;

    public FavoriteCheck(DetailActivity activity, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new FavoriteCheck(this.activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FavoriteCheck) this.create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(G1.j_2.c);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        s2.d_2.N(result);
        Db.Companion var3 = Db.Companion;
        DetailActivity activity = this.activity;
        // The favourite kind comes from isMovie: "vod" for movies, otherwise "series".
        String kind = activity.isMovie ? "vod" : "series";
        return var3.get(activity).isFavorite(kind, activity.itemId);
    }
}
