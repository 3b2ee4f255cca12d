/*
 * Suspend lambda whose body returns the database's catalog count. invoke casts its arguments to a
 * scope and a continuation, builds a fresh copy through create bound to that continuation, and
 * runs the copy's body with Unit as the initial result. The body does not use the scope.
 */
package app.sync;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.velsafen.player.data.Db;

public final class FinishSyncContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Db database;

    public FinishSyncContinuation(Db db, Continuation continuation) {
        super(2, continuation);
        database = db;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new FinishSyncContinuation(database, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FinishSyncContinuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resumption result is rethrown here, before the database is queried.
        ResultKt.throwOnFailure(result);
        return database.countCatalog();
    }
}
