// Stand-in for media3's DefaultAnalyticsCollector.MediaPeriodQueueTracker as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package T;

public abstract class h_2 {
    public Object b;
    public Object c;
    public Object e_2;
    public Object f;
    public c0.B_2 g;

    /** findCurrentPlayerMediaPeriodInQueue (private there) */
    public static Object d(K.W_2 player, s1.I_2 queue, c0.B_2 playingPeriod, K.Z_2 period) {
        throw new UnsupportedOperationException("library copy");
    }

    /** updateMediaPeriodTimelines */
    public abstract void h(Object timeline);
}
