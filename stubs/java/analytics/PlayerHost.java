// Stand-in for media3's DefaultAnalyticsCollector (its release step, kind 7) as the library copy in app/stream/DispatchTask.java uses it; nothing in the app builds one.
package analytics;

public abstract class PlayerHost {
    public Listeners listeners;

    public abstract SessionState currentState();

    public abstract void sendEvent(SessionState state, int eventId, SessionCallback event);

    /** media3's ListenerSet. */
    public abstract static class Listeners {
        public abstract void release();
    }
}
