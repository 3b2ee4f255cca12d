// Stand-in for media3's DefaultHlsPlaylistTracker (its playlist bundles) as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package W;

import java.util.Map;

public abstract class l_2 {
    public Bundles i;

    public abstract static class Bundles {
        public Map k;
    }
}
