// Stand-in for media3's ExoPlayerImplInternal as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package S;

public abstract class L_2 {
}
