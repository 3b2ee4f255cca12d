// Stand-in for media3's AudioFocusManager focus-change listener (its manager) as the library copy in app/stream/ScrollToPositionRunnable.java (its default kind, media3 AudioFocusManager) uses it; nothing in the app builds one.
package player;

public abstract class FocusListener {
    public FocusManager manager;
}
