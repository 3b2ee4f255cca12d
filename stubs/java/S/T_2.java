// Stand-in for media3's ExoPlayerImpl timeline listener as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package S;

public abstract class T_2 {
    public T.i_2 c;
}
