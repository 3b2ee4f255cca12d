package app.sync;

import c2.w_2;

import com.velsafen.player.data.Db;

/**
 * Suspended step that returns the captured database's categoryCount, boxed as an Integer for the
 * untyped result. create builds a fresh instance per invoke.
 */
public final class LoadCategoriesStepContinuation extends M1.j_2 implements T1.p_2 {
    public final Db $database;

    public LoadCategoriesStepContinuation(Db db, K1.d_2 continuation) {
        super(continuation);
        $database = db;
    }

    @Override
    public final K1.d_2 create(Object obj, K1.d_2 continuation) {
        return new LoadCategoriesStepContinuation($database, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadCategoriesStepContinuation) create((w_2) obj, (K1.d_2) obj2)).invokeSuspend(G1.j_2.c);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        L1.a_2 coroutinesingletons = L1.a_2.COROUTINE_SUSPENDED;
        s2.d_2.N(obj);
        return new Integer($database.categoryCount());
    }
}
