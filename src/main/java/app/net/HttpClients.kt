package app.net

import okhttp3.OkHttpClient

/** The app's shared OkHttp client; callers derive their own timeouts from it with newBuilder(). */
object HttpClients {
    val default: OkHttpClient = OkHttpClient()
}
