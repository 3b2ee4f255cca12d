// Stand-in for a media3 callback holder (its owner i) as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package B0;

public abstract class c_2 {
    public Object i;
}
