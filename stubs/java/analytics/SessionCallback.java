// Stand-in for the media3 analytics event lambda (player released, event 1028) as the library copy in app/stream/DispatchTask.java uses it; nothing in the app builds one.
package analytics;

public final class SessionCallback {
    public final SessionState state;

    public SessionCallback(SessionState state) {
        this.state = state;
    }
}
