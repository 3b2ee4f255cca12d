// Stand-in for media3's surface listener of SphericalGLSurfaceView as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package S;

import android.view.Surface;

public abstract class D_2 {
    public Owner a;

    public abstract static class Owner {
        /** setVideoSurface */
        public abstract void d0(Surface surface);
    }
}
