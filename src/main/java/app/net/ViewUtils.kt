package app.net

import android.content.Context
import android.text.InputType
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Small view helpers shared by the TV screens: toasts, dialog inputs, time labels and focus scaling. */
object ViewUtils {
    /** Ease-out curve for the focus scale animation. */
    @JvmField
    val interpolator = PathInterpolator(0.2f, 0f, 0f, 1f)

    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * An EditText inside a padded frame, for use as an AlertDialog view; the frame is what the
     * dialog shows and the EditText is what the caller reads.
     */
    @JvmStatic
    fun createEditText(context: Context, hint: String, isPassword: Boolean): Pair<View, EditText> {
        val edit = EditText(context)
        edit.hint = hint
        edit.setSingleLine(true)
        edit.inputType = if (isPassword) {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        } else {
            InputType.TYPE_CLASS_TEXT
        }
        val pad = (20 * context.resources.displayMetrics.density).toInt()
        val frame = FrameLayout(context)
        frame.setPadding(pad, pad / 2, pad, 0)
        frame.addView(edit)
        return frame to edit
    }

    /** Epoch seconds as local "HH:mm". */
    @JvmStatic
    fun formatClockTime(epochSec: Long): String =
        SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(epochSec * 1000))

    /** Seconds as "1h 05m" or "45m". */
    @JvmStatic
    fun formatDuration(seconds: Int): String {
        val minutes = seconds / 60
        val h = minutes / 60
        val m = minutes % 60
        return if (h > 0) String.format(Locale.ROOT, "%dh %02dm", h, m) else "${m}m"
    }

    /** Scales the view to [scale] while it has focus and back to 1 when it loses it. */
    @JvmStatic
    fun setupFocusAnimation(view: View, scale: Float) {
        view.setOnFocusChangeListener { v, hasFocus ->
            val target = if (hasFocus) scale else 1f
            v.animate().cancel()
            v.animate().scaleX(target).scaleY(target).setDuration(140L).setInterpolator(interpolator).start()
        }
    }
}
