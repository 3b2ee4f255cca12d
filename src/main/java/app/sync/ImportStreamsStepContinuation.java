/*
 * Suspend lambda that reads when the given content type was last loaded, returning the value of
 * the database's typeLoadedEpoch as a boxed Long. The database and type are captured at
 * construction and carried into each copy that create makes. invoke builds such a copy and runs it
 * straight away with Unit as the starting value.
 */
package app.sync;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.velsafen.player.data.ContentType;
import com.velsafen.player.data.Db;

public final class ImportStreamsStepContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Db database;
    public final ContentType type;

    public ImportStreamsStepContinuation(Db db, ContentType type, Continuation continuation) {
        super(2, continuation);
        database = db;
        this.type = type;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ImportStreamsStepContinuation(database, type, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ImportStreamsStepContinuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure passed in as the result is rethrown here, before the query runs.
        ResultKt.throwOnFailure(result);
        return new Long(database.typeLoadedEpoch(type));
    }
}
