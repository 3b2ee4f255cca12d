// Stand-in for media3's PlayerMessage as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package S;

public abstract class h0_2 {
    public Target a;
    public int d;
    public Object e;

    /** markAsProcessed */
    public abstract void b(boolean isDelivered);

    /** media3's PlayerMessage.Target (u = handleMessage). */
    public abstract static class Target {
        public abstract void u(int messageType, Object message) throws n_2;
    }
}
