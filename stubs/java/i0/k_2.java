// Stand-in for media3's SphericalGLSurfaceView as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package i0;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.Collection;

public abstract class k_2 {
    public SurfaceTexture g;
    public Surface h;
    public Collection a;
}
