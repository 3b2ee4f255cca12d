// Stand-in for okhttp's Response under the name that the code here uses: n = body, p = isSuccessful.
package k2;

import java.io.Closeable;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class w_2 implements Closeable {
    public final Response response;
    public final y_2 n;

    public w_2(Response response) {
        this.response = response;
        ResponseBody body = response.body();
        this.n = body == null ? null : new y_2(body);
    }

    public boolean p() {
        return response.isSuccessful();
    }

    @Override
    public void close() {
        response.close();
    }
}
