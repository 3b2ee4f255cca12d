// Stand-in for media3's Timeline.Period as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package K;

public abstract class Z_2 {
}
