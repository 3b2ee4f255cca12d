package app.tv.ui;

import com.velsafen.player.data.ContentType;
import com.velsafen.player.data.Db;

/**
 * This has the same body as LiveCategoriesLoader and returns the live categories from the local
 * Db.
 */
public final class LiveCategoriesFetcher extends M1.j_2 implements T1.p_2 {
    public final LiveChannelsFragment owner;

    public LiveCategoriesFetcher(LiveChannelsFragment owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new LiveCategoriesFetcher(this.owner, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LiveCategoriesFetcher) this.create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(G1.j_2.c);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        s2.d_2.N(result);
        return Db.Companion.get(this.owner.requireContext()).categories(ContentType.LIVE);
    }
}
