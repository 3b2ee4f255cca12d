// Stand-in for media3's DefaultAnalyticsCollector as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package T;

public abstract class i_2 {
    public K.W_2 n;
    public h_2 k;

    /** generateReadingMediaPeriodEventTime */
    public abstract a_2 R();

    /** sendEvent */
    public abstract void S(a_2 eventTime, int eventFlag, Object event);

    /** onLoadError-style media-source event */
    public abstract void g(int windowIndex, c0.B_2 mediaPeriodId, Exception error);
}
