// Stand-in for media3's SurfaceSyncGroupCompatV34 (its sync group a) as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package S0;

import android.window.SurfaceSyncGroup;

public abstract class E_2 {
    public SurfaceSyncGroup a;
}
