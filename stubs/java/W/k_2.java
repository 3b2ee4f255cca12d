// Stand-in for an HLS playlist reference (its url m) as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package W;

import android.net.Uri;

public abstract class k_2 {
    public Uri m;
}
