// Stand-in for media3's video-size event lambda as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package S;

public final class C_2 {
    public final K.l0_2 videoSize;

    public C_2(K.l0_2 videoSize) {
        this.videoSize = videoSize;
    }
}
