// Stand-in for okhttp's Request.Builder under the name that the shrunk code uses:
// h = url, f = header, g = method, d = build.
package M0;

import okhttp3.Request;
import okhttp3.RequestBody;

public class h_2 extends Request.Builder {
    public h_2 h(String url) {
        url(url);
        return this;
    }

    public h_2 f(String name, String value) {
        header(name, value);
        return this;
    }

    public h_2 g(String method, RequestBody body) {
        method(method, body);
        return this;
    }

    public Request d() {
        return build();
    }
}
