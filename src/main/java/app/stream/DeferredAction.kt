/*
 * Runs one of three deferred actions chosen by position, casting target, arg0 and arg1 to the
 * types that action expects. One action saves a subtitle choice for the stream player, and the
 * other two call through the b member of target with certificate data.
 */
package app.stream

import androidx.media3.exoplayer.ExoPlayer

import com.velsafen.player.stream.StreamPlayerActivity

import java.security.cert.Certificate
import java.security.cert.X509Certificate

class DeferredAction(
    @JvmField val target: Any,
    @JvmField val arg0: Any,
    @JvmField val arg1: Any,
    @JvmField val position: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when(position){
            0 -> {
                val player = arg0 as ExoPlayer
                val option = arg1 as SubtitleOption
                val activity = target as StreamPlayerActivity
                val request = activity.request
                SubtitlesKt.saveSubtitleSelection(activity, player, request, option)
                Unit
            }
            // When b is null the chain passes through unchanged; each element is cast to
            // X509Certificate, which throws for any other certificate type.
            1 -> {
                val pinner = target as k2.f_2
                val chain = arg0 as List<Certificate>
                val hostname = arg1 as String
                (pinner.b?.d(chain, hostname) ?: chain).map { it as X509Certificate }
            }
            else -> {
                val pinner = target as k2.f_2
                val handshake = arg0 as k2.l_2
                val address = arg1 as k2.a_2
                pinner.b!!.d(handshake.a(), address.i.d)
            }
        }
    }
}
