package app.net

import com.velsafen.player.data.Prefs
import java.io.IOException
import okhttp3.Interceptor

/**
 * The optional relay that the app's requests may go through (Prefs `relay_mode`: on, strict or off).
 * It is usable only when [url] and [token] are both non-empty. No relay is named in the app, so both
 * are empty and every request goes direct; a run may point them at a relay.
 */
object RelayConfig {
    @JvmField var url: String = ""
    @JvmField var token: String = ""

    /**
     * Sends each request to the relay, with its own address in `X-Relay-Target` and the token in
     * `X-Relay-Token`; the relay marks an answer of its own (a refusal, a target it can't reach) with
     * `X-Relay-Error`. A request the relay fails to carry goes direct in "on" mode and fails in
     * "strict" mode; "off" sends every request direct.
     */
    val interceptor = Interceptor { chain ->
        val request = chain.request()
        val mode = if (url.isNotEmpty() && token.isNotEmpty()) Prefs.INSTANCE.relayMode else "off"
        if (mode != "on" && mode != "strict") return@Interceptor chain.proceed(request)
        val relayed = request.newBuilder().url(url)
            .header("X-Relay-Target", request.url.toString())
            .header("X-Relay-Token", token)
            .build()
        val failure = try {
            val response = chain.proceed(relayed)
            // The answer stands for the request as it was made: relative links resolve against its address.
            val error = response.header("X-Relay-Error") ?: return@Interceptor response.newBuilder().request(request).build()
            response.close()
            IOException("relay: $error")
        } catch (e: IOException) {
            e
        }
        if (mode == "strict") throw failure
        chain.proceed(request)
    }
}
