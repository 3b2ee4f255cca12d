/*
 * Colors a TextView with the primary text color while it has focus and the secondary one
 * otherwise.
 */
package app.tv.ui

import android.view.View
import android.widget.TextView
import com.velsafen.player.R

class TextFocusColorListener : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        (view as TextView).setTextColor(
            view.context.getColor(
                if (hasFocus) R.color.text_primary else R.color.text_secondary
            )
        )
    }
}
