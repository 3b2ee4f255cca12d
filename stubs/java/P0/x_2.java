// Stand-in for media3's ExoPlayerImplInternal.PlaybackInfoUpdate as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package P0;

public abstract class x_2 {
    public int c;
    public boolean d;
    public int e;
    public Object f;
}
