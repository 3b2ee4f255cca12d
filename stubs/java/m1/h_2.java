// Stand-in for coil.request.ImageRequest.Builder under the name that the shrunk code uses; the field
// c is the request's data (the shrunk code writes the builder's private field directly).
package m1;

import android.content.Context;
import android.widget.ImageView;

import coil.request.ImageRequest;

public final class h_2 {
    private final ImageRequest.Builder builder;
    public Object c;

    public h_2(Context context) {
        this.builder = new ImageRequest.Builder(context);
    }

    /** target(imageView) */
    public h_2 c(ImageView imageView) {
        builder.target(imageView);
        return this;
    }

    /** size(px) */
    public h_2 b(int px) {
        builder.size(px);
        return this;
    }

    /** build(), with c as the data */
    public ImageRequest a() {
        return builder.data(c).build();
    }
}
