// Stand-in for the media3 consumer SeasonListUpdate kind 11 hands a value to as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package g0;

public interface e {
    void a(Object value);
}
