// Stand-in for media3's VideoSize as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package K;

public abstract class l0_2 {
}
