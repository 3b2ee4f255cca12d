// Stand-in for an HLS playlist tracker callback as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package W;

public abstract class r_2 {
    public B0.c_2 j;
}
