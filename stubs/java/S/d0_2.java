// Stand-in for media3's MediaSourceList.ForwardingEventListener as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package S;

public abstract class d0_2 {
    public T.i_2 h;
}
