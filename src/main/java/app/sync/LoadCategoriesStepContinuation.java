package app.sync;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.velsafen.player.data.Db;

/**
 * Suspended step that returns the captured database's categoryCount, boxed as an Integer for the
 * untyped result. create builds a fresh instance per invoke.
 */
public final class LoadCategoriesStepContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Db $database;

    public LoadCategoriesStepContinuation(Db db, Continuation continuation) {
        super(2, continuation);
        $database = db;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadCategoriesStepContinuation($database, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadCategoriesStepContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutinesingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        return new Integer($database.categoryCount());
    }
}
