// Stand-in for media3's MediaSourceEventListener as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package c0;

public abstract class F_2 {
    public abstract void z(int windowIndex, B_2 mediaPeriodId, x_2 mediaLoadData);
}
