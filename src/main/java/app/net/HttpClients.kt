package app.net

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

/** The app's shared OkHttp client; callers derive their own timeouts from it with newBuilder(). */
object HttpClients {
    val default: OkHttpClient = OkHttpClient()

    /** A client from [default] with the given connect and read timeouts (seconds), through the relay. */
    @JvmStatic
    fun createRelayClient(connectSeconds: Long, readSeconds: Long): OkHttpClient = default.newBuilder()
        .connectTimeout(connectSeconds, TimeUnit.SECONDS)
        .readTimeout(readSeconds, TimeUnit.SECONDS)
        .addInterceptor(RelayConfig.interceptor)
        .build()
}
