package app.sync;

import kotlinx.coroutines.CoroutineScope;

import com.velsafen.player.data.ContentType;
import com.velsafen.player.data.Db;

/**
 * Suspended step that returns typeLoadedEpoch for the captured content type, boxed as a Long. The
 * database and type are fixed when the step is built.
 */
public final class ImportStreamsStepContinuation extends M1.j_2 implements T1.p_2 {
    public final Db $database;
    public final ContentType $type;

    public ImportStreamsStepContinuation(Db db, ContentType contenttype, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        $database = db;
        $type = contenttype;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ImportStreamsStepContinuation($database, $type, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ImportStreamsStepContinuation) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(G1.j_2.c);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutinesingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        s2.d_2.N(obj);
        return new Long($database.typeLoadedEpoch($type));
    }
}
