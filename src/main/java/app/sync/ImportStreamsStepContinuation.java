package app.sync;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.velsafen.player.data.ContentType;
import com.velsafen.player.data.Db;

/**
 * Suspended step that returns typeLoadedEpoch for the captured content type, boxed as a Long. The
 * database and type are fixed when the step is built.
 */
public final class ImportStreamsStepContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Db $database;
    public final ContentType $type;

    public ImportStreamsStepContinuation(Db db, ContentType contenttype, Continuation continuation) {
        super(2, continuation);
        $database = db;
        $type = contenttype;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ImportStreamsStepContinuation($database, $type, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ImportStreamsStepContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutinesingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        return new Long($database.typeLoadedEpoch($type));
    }
}
