// Stand-in for media3's DefaultDrmSessionManager.PreacquiredSessionReference as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package V;

public abstract class g_2 {
    public h_2 k;
    public boolean j;
    public Object i;
    public Object h;
}
