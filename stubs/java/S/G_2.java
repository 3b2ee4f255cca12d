// Stand-in for media3's ExoPlayerImpl (package-private in the library) as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package S;

import java.util.List;

public abstract class G_2 implements K.W_2 {
    public int H;
    public int I;
    public boolean J;
    public e0_2 k0;
    public int l0;
    public long m0;
    public List o;
    public Period n;
    public K.s_2 P;
    public K.s_2 Q;
    public T.i_2 r;
    public K.l0_2 i0;
    public Listeners l;

    public abstract void h0(e0_2 playbackInfo, int timelineChangeReason, boolean positionDiscontinuity,
            int discontinuityReason, long discontinuityPositionMs, int mediaItemTransition, boolean repeatCurrent);

    /** getCurrentTimeline */
    public abstract Object G();

    /** media3's Timeline.Period (its position in window, e). */
    public abstract static class Period {
        public long e;
    }

    /** media3's ListenerSet (f = sendEvent). */
    public abstract static class Listeners {
        public abstract void f(int eventFlag, Object event);
    }
}
