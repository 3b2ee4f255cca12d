// Stand-in for okhttp's OkHttpClient under the name that the code here uses.
package http;

import okhttp3.OkHttpClient;

public class HttpClient extends OkHttpClient {
    public HttpClient(OkHttpClient.Builder builder) {
        super(builder);
    }

    /** The same client settings as the given client. */
    public HttpClient(OkHttpClient client) {
        super(client.newBuilder());
    }
}
