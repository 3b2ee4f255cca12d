// Stand-in for media3's AudioFocusManager (package-private in the library) as the library copy in app/stream/ScrollToPositionRunnable.java (its default kind, media3 AudioFocusManager) uses it; nothing in the app builds one.
package player;

public abstract class FocusManager {
    public PlayerEvents callback;

    public abstract void setFocusState(int state);

    public abstract void abandonFocus();
}
