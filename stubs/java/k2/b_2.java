// Stand-in for okhttp's RequestBody companion under the name that the shrunk code uses:
// c = create(String, MediaType).
package k2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class b_2 {
    private b_2() {
    }

    public static RequestBody c(String content, MediaType contentType) {
        return RequestBody.create(content, contentType);
    }
}
