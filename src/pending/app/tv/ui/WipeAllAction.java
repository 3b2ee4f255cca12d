package app.tv.ui;

import com.velsafen.player.data.Db;

/** Coroutine body that wipes all stored data. */
public final class WipeAllAction extends M1.j_2 implements T1.p_2 {
    public final ContextHost host;

    public WipeAllAction(ContextHost host, K1.d_2 continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final K1.d_2 create(Object value, K1.d_2 continuation) {
        return new WipeAllAction(host, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A fresh instance per call; the scope is not used.
        WipeAllAction action = (WipeAllAction) create((c2.w_2) scope, (K1.d_2) continuation);
        G1.j_2 unit = G1.j_2.c;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        L1.a_2 suspended = L1.a_2.COROUTINE_SUSPENDED;
        s2.d_2.N(result);
        // Runs without suspending, so invoke returns once the wipe is done.
        Db.Companion.get(host.A()).wipeAll();
        return G1.j_2.c;
    }
}
