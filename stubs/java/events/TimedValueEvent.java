// Stand-in for the media3 analytics event lambda (audio position advancing, event 1010) as the library copy in app/stream/SourceResolveTask.java (its default kind, media3 audio events) uses it; nothing in the app builds one.
package events;

import analytics.EventStamp;

public final class TimedValueEvent {
    public final EventStamp eventTime;
    public final long value;

    public TimedValueEvent(EventStamp eventTime, long value) {
        this.eventTime = eventTime;
        this.value = value;
    }
}
