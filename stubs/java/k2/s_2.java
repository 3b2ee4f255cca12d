// Stand-in for okhttp's OkHttpClient under the name that the code here uses: b = newCall, whose
// f = execute (its response as k2.w_2).
package k2;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class s_2 extends http.HttpClient {
    public s_2(OkHttpClient.Builder builder) {
        super(builder);
    }

    /** The same client settings as the given client. */
    public s_2(OkHttpClient client) {
        super(client.newBuilder());
    }

    public Call b(Request request) {
        return new Call(newCall(request));
    }

    /** okhttp's Call. */
    public static final class Call {
        private final okhttp3.Call call;

        Call(okhttp3.Call call) {
            this.call = call;
        }

        /** execute */
        public w_2 f() {
            // An IOException escapes unchecked here, though okhttp declares it.
            try {
                return new w_2(call.execute());
            } catch (IOException e) {
                throw s_2.<RuntimeException>sneaky(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
