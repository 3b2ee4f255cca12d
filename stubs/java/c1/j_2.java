// Stand-in for coil.ImageLoader under the name that the shrunk code uses.
package c1;

import coil.ImageLoader;
import coil.request.ImageRequest;

public final class j_2 {
    private final ImageLoader loader;

    public j_2(ImageLoader loader) {
        this.loader = loader;
    }

    /** enqueue(request) */
    public void b(ImageRequest request) {
        loader.enqueue(request);
    }
}
