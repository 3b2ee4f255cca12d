// Stand-in for media3's DecoderCounters as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package U;

public abstract class S_2 {
}
