// Stand-in for media3's renderer EventDispatcher as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package U;

import android.os.Handler;

public abstract class t_2 {
    public Handler a;
    public Listener b;

    /** The dispatcher's listener: the player's component listener. */
    public abstract static class Listener {
        public S.G_2 a;
    }
}
