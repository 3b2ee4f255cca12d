// Stand-in for the media3 source whose value SeasonListUpdate kind 11 hands on as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package N;

public abstract class r_2 {
    public abstract Object c();
}
