package app.tv.ui;

import com.velsafen.player.data.Db;

/** Coroutine body that wipes all stored data. */
public final class WipeAllAction extends M1.j_2 implements T1.p_2 {
    public final SettingsFragment host;

    public WipeAllAction(SettingsFragment host, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.host = host;
    }

    /** For callers that run the wipe directly, off the main thread. */
    public WipeAllAction(SettingsFragment host) {
        this(host, null);
    }

    /** Runs the wipe at once. */
    public final Object invoke() {
        return invokeSuspend(G1.j_2.c);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new WipeAllAction(host, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A fresh instance per call; the scope is not used.
        WipeAllAction action = (WipeAllAction) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        Object unit = G1.j_2.c;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        s2.d_2.N(result);
        // Runs without suspending, so invoke returns once the wipe is done.
        Db.Companion.get(host.A()).wipeAll();
        return G1.j_2.c;
    }
}
