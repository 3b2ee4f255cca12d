// Stand-in for media3's PlaybackInfo as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package S;

public abstract class e0_2 {
    public K.b0 a;
    public c0.B_2 b;
    public long d;
    public long s;
}
