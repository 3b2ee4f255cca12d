package app.tv.ui

import android.view.KeyEvent
import android.view.View
import com.velsafen.player.R

/** D-pad DOWN on an IPTV tab moves focus into the tab's content. */
class TabKeyListener : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only the press is handled. The release and every other key fall through to the default
        // focus handling.
        if (event.action != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_DPAD_DOWN) return false
        val content = v.rootView.findViewById<View>(R.id.tab_content) ?: return false
        return content.requestFocus(View.FOCUS_DOWN)
    }
}
