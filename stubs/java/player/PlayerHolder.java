// Stand-in for media3's ExoPlayerImpl (package-private in the library) as the library copy in app/stream/ScrollToPositionRunnable.java (its default kind, media3 AudioFocusManager) uses it; nothing in the app builds one.
package player;

public abstract class PlayerHolder {
    public abstract boolean playWhenReady();

    public abstract void updatePlayWhenReady(int playerCommand, int reason, boolean playWhenReady);
}
