// Stand-in for media3's MediaLoadData as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package c0;

public abstract class x_2 {
}
