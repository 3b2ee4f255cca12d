// Stand-in for media3's ExoPlayerImpl.ComponentListener (the player it belongs to) as the library copy in app/stream/ScrollToPositionRunnable.java (its default kind, media3 AudioFocusManager) uses it; nothing in the app builds one.
package player;

public abstract class PlayerEvents {
    public PlayerHolder player;
}
