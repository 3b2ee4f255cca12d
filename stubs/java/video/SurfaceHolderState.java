// Stand-in for media3's SphericalGLSurfaceView (its surface release, the last kind) as the library copy in app/stream/DispatchTask.java uses it; nothing in the app builds one.
package video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class SurfaceHolderState {
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public CopyOnWriteArrayList listeners;
}
