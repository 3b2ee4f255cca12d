package app.sync;

import c2.w_2;

import com.velsafen.player.data.ContentType;
import com.velsafen.player.data.Db;

/**
 * Suspended step that returns typeLoadedEpoch for the captured content type, boxed as a Long. The
 * database and type are fixed when the step is built.
 */
public final class ImportStreamsStepContinuation extends M1.j_2 implements T1.p_2 {
    public final Db $database;
    public final ContentType $type;

    public ImportStreamsStepContinuation(Db db, ContentType contenttype, K1.d_2 continuation) {
        super(continuation);
        $database = db;
        $type = contenttype;
    }

    @Override
    public final K1.d_2 create(Object obj, K1.d_2 continuation) {
        return new ImportStreamsStepContinuation($database, $type, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ImportStreamsStepContinuation) create((w_2) obj, (K1.d_2) obj2)).invokeSuspend(G1.j_2.c);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        L1.a_2 coroutinesingletons = L1.a_2.COROUTINE_SUSPENDED;
        s2.d_2.N(obj);
        return new Long($database.typeLoadedEpoch($type));
    }
}
