// Stand-in for media3's DefaultDrmSessionManager as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package V;

import android.os.Looper;

import java.util.Collection;

public abstract class h_2 {
    public int p;
    public Looper t;
    public Collection n;

    /** acquireSession */
    public abstract Object g(Looper looper, Object eventDispatcher, K.s_2 format, boolean shouldReleasePreacquiredSessionsBeforeRetrying);
}
