package app.sync;

import kotlinx.coroutines.CoroutineScope;

import com.velsafen.player.data.Db;

/**
 * Suspended step that returns the captured database's categoryCount, boxed as an Integer for the
 * untyped result. create builds a fresh instance per invoke.
 */
public final class LoadCategoriesStepContinuation extends M1.j_2 implements T1.p_2 {
    public final Db $database;

    public LoadCategoriesStepContinuation(Db db, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        $database = db;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LoadCategoriesStepContinuation($database, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadCategoriesStepContinuation) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(G1.j_2.c);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutinesingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        s2.d_2.N(obj);
        return new Integer($database.categoryCount());
    }
}
