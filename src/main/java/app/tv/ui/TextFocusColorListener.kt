package app.tv.ui

import android.view.View
import android.widget.TextView

class TextFocusColorListener : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        (view as TextView).setTextColor(
            view.context.getColor(
                if (hasFocus) 2131034145 else 2131034146
            )
        )
    }
}
