package app.net

import okhttp3.Interceptor

/**
 * The optional relay that Xtream requests may go through (Prefs `relay_mode`: on, strict or off).
 * It is usable only when [url] and [token] are both non-empty. No relay is configured, so the
 * interceptor hands every request on directly.
 */
object RelayConfig {
    @JvmField val url: String = ""
    @JvmField val token: String = ""

    val interceptor = Interceptor { chain -> chain.proceed(chain.request()) }
}
