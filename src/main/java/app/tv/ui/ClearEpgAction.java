/*
 * Clears the stored programme guide through the Db obtained for the fragment's context. It can run
 * as a coroutine block, where invoke builds a fresh copy through create and runs its body straight
 * away. It can also be called directly through the no-argument invoke, on the caller's thread.
 */
package app.tv.ui;

import com.velsafen.player.data.Db;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Coroutine body that clears the stored EPG data. */
public final class ClearEpgAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsFragment host;

    public ClearEpgAction(SettingsFragment host, Continuation continuation) {
        super(2, continuation);
        this.host = host;
    }

    /** For callers that run the clear directly, off the main thread. */
    public ClearEpgAction(SettingsFragment host) {
        this(host, null);
    }

    /** Runs the clear at once. */
    public final Object invoke() {
        // Passing Unit as the result means throwOnFailure never throws, so the clear runs on the
        // calling thread before this returns.
        return invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ClearEpgAction(host, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ClearEpgAction action = (ClearEpgAction) create((CoroutineScope) scope, (Continuation) continuation);
        Object unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // requireContext throws if the fragment is no longer attached, and then nothing is
        // cleared.
        Db.Companion.get(host.requireContext()).clearEpg();
        return Unit.INSTANCE;
    }
}
