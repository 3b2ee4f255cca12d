// Stand-in for media3's AnalyticsListener.EventTime as the library copy in app/stream/SourceResolveTask.java (its default kind, media3 audio events) uses it; nothing in the app builds one.
package analytics;

public abstract class EventStamp {
}
