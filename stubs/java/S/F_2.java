// Stand-in for media3's ExoPlayerImpl.MediaSourceHolderSnapshot as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package S;

public abstract class F_2 {
    public K.b0 b;
}
