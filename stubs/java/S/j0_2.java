// Stand-in for media3's PlaylistTimeline as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package S;

public abstract class j0_2 extends K.b0 {
    public Object[] h;
}
