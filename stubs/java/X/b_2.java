// Stand-in for media3's DefaultHlsPlaylistTracker.MediaPlaylistBundle as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package X;

import android.net.Uri;

public abstract class b_2 {
    public boolean p;

    public abstract void c(boolean allowRefresh);

    public abstract void d(Uri playlistUri);
}
