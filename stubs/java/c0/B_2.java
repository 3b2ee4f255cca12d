// Stand-in for media3's MediaSource.MediaPeriodId as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package c0;

public abstract class B_2 {
    public Object a;

    /** isAd */
    public abstract boolean b();
}
