// Stand-in for media3's Timeline (q = isEmpty, h = getPeriod) as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package K;

public abstract class b0 {
    public abstract boolean q();

    public abstract Object h(Object periodUid, Object period);
}
