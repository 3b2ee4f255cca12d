// Stand-in for media3's AnalyticsListener.EventTime, as the library copy in app/stream/DispatchTask.java uses it; nothing in the app builds one.
package analytics;

public abstract class SessionState {
}
