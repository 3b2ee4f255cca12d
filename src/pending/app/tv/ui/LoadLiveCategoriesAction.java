package app.tv.ui;

import com.velsafen.player.data.ContentType;
import com.velsafen.player.data.Db;

/**
 * Coroutine body that returns all live categories; EpgFragment uses them for its category picker.
 */
public final class LoadLiveCategoriesAction extends M1.j_2 implements T1.p_2 {
    public final EpgFragment fragment;

    public LoadLiveCategoriesAction(EpgFragment epgFragment, K1.d_2 continuation) {
        super(continuation);
        this.fragment = epgFragment;
    }

    @Override
    public final K1.d_2 create(Object obj, K1.d_2 continuation) {
        return new LoadLiveCategoriesAction(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadLiveCategoriesAction) create((c2.w_2) scope, (K1.d_2) continuation)).invokeSuspend(G1.j_2.c);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        L1.a_2 state = L1.a_2.COROUTINE_SUSPENDED;
        s2.d_2.N(obj);
        return Db.Companion.get(this.fragment.A()).categories(ContentType.LIVE);
    }
}
