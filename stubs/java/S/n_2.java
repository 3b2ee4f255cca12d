// Stand-in for media3's ExoPlaybackException as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package S;

public class n_2 extends Exception {
}
