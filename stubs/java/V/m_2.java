// Stand-in for media3's DrmSessionEventListener.EventDispatcher as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package V;

public abstract class m_2 {
    public int a;
    public c0.B_2 b;
}
