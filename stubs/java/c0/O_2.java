// Stand-in for media3's ProgressiveMediaPeriod as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package c0;

public abstract class O_2 {
    public j0.B_2 H;
    public Object z;
    public long I;
    public boolean O;
    public boolean J;
    public int K_3;
    public boolean D;
    public Listener n;

    /** startLoading */
    public abstract void y();

    /** media3's ProgressiveMediaSource (t = onSourceInfoRefreshed). */
    public abstract static class Listener {
        public abstract void t(long durationUs, boolean isSeekable, boolean isLive);
    }
}
