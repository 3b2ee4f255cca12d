// Stand-in for media3's MediaSourceEventListener.EventDispatcher as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package app.stream;

public abstract class ListenerDispatcher {
    public int index;
    public Object periodId;
}
