/*
 * Erases everything held by the Db obtained for the fragment's context. Used as a coroutine block,
 * invoke makes a fresh copy through create and runs the wipe at once. The no-argument invoke runs
 * it on whatever thread calls it, with no dispatcher switch.
 */
package app.tv.ui;

import com.velsafen.player.data.Db;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Coroutine body that wipes all stored data. */
public final class WipeAllAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsFragment host;

    public WipeAllAction(SettingsFragment host, Continuation continuation) {
        super(2, continuation);
        this.host = host;
    }

    /** For callers that run the wipe directly, off the main thread. */
    public WipeAllAction(SettingsFragment host) {
        this(host, null);
    }

    /** Runs the wipe at once. */
    public final Object invoke() {
        // Unit is a successful result, so throwOnFailure passes and wipeAll runs before this
        // returns.
        return invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new WipeAllAction(host, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        WipeAllAction action = (WipeAllAction) create((CoroutineScope) scope, (Continuation) continuation);
        Object unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // requireContext throws if the settings fragment is detached, and then nothing is wiped.
        Db.Companion.get(host.requireContext()).wipeAll();
        return Unit.INSTANCE;
    }
}
