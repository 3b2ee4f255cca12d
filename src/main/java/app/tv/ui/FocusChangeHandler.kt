/*
 * A single focus listener that restyles a view as it gains or loses focus, choosing the branch by
 * `kind`. `target` is cast to the fragment type that branch expects, so a mismatched pair throws
 * ClassCastException. Kinds 0 and 3 or more recolour text, 1 delegates to CategoryAdapter, and 2
 * scales and lifts an EPG cell.
 */
package app.tv.ui

import android.view.View
import android.widget.TextView
import com.velsafen.player.R

/** One listener for the focus changes of four fragments, picked by [kind]. */
class FocusChangeHandler(
    private val kind: Int,
    private val target: Any,
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val f = target as VodSeriesFragment
                (view as TextView).setTextColor(f.requireContext().getColor(if (hasFocus) R.color.tv_fg else R.color.tv_fg_dim))
            }
            1 -> CategoryAdapter.applyChannelStyle(view as TextView)
            2 -> {
                val f = target as EpgFragment
                view.setBackgroundResource(R.drawable.bg_epg_cell)
                // Stops any running animation first, so a quick focus change cannot finish after a
                // newer one.
                view.animate().cancel()
                // On focus the cell grows to 1.03 and rises 8dp, converted to pixels (density 2.0
                // gives 16px); losing focus returns both to their defaults.
                view.animate()
                    .scaleX(if (hasFocus) 1.03f else 1f)
                    .scaleY(if (hasFocus) 1.03f else 1f)
                    .translationZ(if (hasFocus) 8f * f.requireContext().resources.displayMetrics.density else 0f)
                    .setDuration(160L)
                    .start()
            }
            else -> {
                // Any kind other than 0, 1 or 2 ends up here.
                val f = target as LiveChannelsFragment
                (view as TextView).setTextColor(f.requireContext().getColor(if (hasFocus) R.color.tv_fg else R.color.tv_fg_dim))
            }
        }
    }
}
