// Stand-in for a media3 renderer event runnable as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package U;

public final class o_2 implements Runnable {
    public final t_2 dispatcher;
    public final S_2 counters;
    public final int kind;

    public o_2(t_2 dispatcher, S_2 counters, int kind) {
        this.dispatcher = dispatcher;
        this.counters = counters;
        this.kind = kind;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("library copy");
    }
}
