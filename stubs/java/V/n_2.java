// Stand-in for media3's DrmSessionEventListener as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package V;

public abstract class n_2 {
    public abstract void g(int windowIndex, c0.B_2 mediaPeriodId, Exception error);
}
