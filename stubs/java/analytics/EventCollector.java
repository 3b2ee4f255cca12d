// Stand-in for media3's DefaultAnalyticsCollector (its current event time and sendEvent) as the library copy in app/stream/SourceResolveTask.java (its default kind, media3 audio events) uses it; nothing in the app builds one.
package analytics;

import events.TimedValueEvent;

public abstract class EventCollector {
    public abstract EventStamp currentEventTime();

    public abstract void sendEvent(EventStamp eventTime, int eventId, TimedValueEvent event);
}
