/*
 * Shares one OkHttpClient made by the relay client factory with arguments 5 and 8.
 */
package app.stream;

import okhttp3.OkHttpClient;

public abstract class HttpClients {
    public static final OkHttpClient shortTimeoutClient = app.net.HttpClients.createRelayClient(5L, 8L);
}
