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
) : OnPassCallback {
    override fun invoke(): Any? {
        // position chooses the action, and target, arg0 and arg1 are cast to the types that branch
        // expects.
        return when(position){
            0 -> {
                val player = arg0 as ExoPlayer
                val selectedSubtitleTrackRaw = arg1 as SubtitleOption
                val fragment = target as StreamPlayerActivity
                val ref = fragment.ref
                SubtitlesKt.saveSubtitleSelection(fragment, player, ref, selectedSubtitleTrackRaw)
                Unit
            }
            1 -> {
                val fragment = target as k2.f_2
                val p1 = arg0 as List<Certificate>
                val p0 = arg1 as String
                (fragment.b?.d(p1, p0) ?: p1).map { it as X509Certificate }
            }
            else -> {
                val fragment = target as k2.f_2
                val p0 = arg0 as k2.l_2
                val p1 = arg1 as k2.a_2
                // This branch requires b to be set; it throws when b is null.
                fragment.b!!.d(p0.a(), p1.i.d)
            }
        }
    }
}
