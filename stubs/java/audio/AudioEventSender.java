// Stand-in for media3's AudioRendererEventListener.EventDispatcher (its listener chain to the
// analytics collector) as the library copy in app/stream/SourceResolveTask.java (its default kind, media3 audio events) uses it; nothing in the app builds one.
package audio;

import analytics.EventCollector;

public abstract class AudioEventSender {
    public Events events;

    public abstract static class Events {
        public Player player;
    }

    public abstract static class Player {
        public EventCollector analytics;
    }
}
