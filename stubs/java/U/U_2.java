// Stand-in for media3's MediaCodecVideoRenderer (its event dispatcher N0) as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package U;

public abstract class U_2 {
    public t_2 N0;
}
