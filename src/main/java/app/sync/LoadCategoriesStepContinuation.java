/*
 * Suspend lambda whose body returns the database's category count boxed as an Integer. invoke goes
 * through create to get a new instance tied to the completion continuation, then calls
 * invokeSuspend on that instance with Unit.
 */
package app.sync;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.velsafen.player.data.Db;

public final class LoadCategoriesStepContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Db database;

    public LoadCategoriesStepContinuation(Db db, Continuation continuation) {
        super(2, continuation);
        database = db;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadCategoriesStepContinuation(database, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoadCategoriesStepContinuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The count is boxed because the body's result type is Object.
        return new Integer(database.categoryCount());
    }
}
