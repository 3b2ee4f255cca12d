package app.sync;

import c2.w_2;

import com.velsafen.player.data.Db;

/**
 * Suspended step that calls wipeAll on the captured database and returns G1.j_2.c. create builds a
 * fresh instance for every invoke.
 */
public final class SaveEpgStepContinuation extends M1.j_2 implements T1.p_2 {
    public final Db $database;

    public SaveEpgStepContinuation(Db db, K1.d_2 continuation) {
        super(continuation);
        $database = db;
    }

    @Override
    public final K1.d_2 create(Object obj, K1.d_2 continuation) {
        return new SaveEpgStepContinuation($database, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveEpgStepContinuation) create((w_2) obj, (K1.d_2) obj2)).invokeSuspend(G1.j_2.c);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        L1.a_2 coroutinesingletons = L1.a_2.COROUTINE_SUSPENDED;
        s2.d_2.N(obj);
        $database.wipeAll();
        return G1.j_2.c;
    }
}
