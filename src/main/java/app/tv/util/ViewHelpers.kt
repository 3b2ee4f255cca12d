package app.tv.util

import android.content.Context
import android.view.View
import app.net.ViewUtils

// ViewUtils under the names the Kotlin screens import.

fun showToast(context: Context, message: String) = ViewUtils.showToast(context, message)
fun applyFocusScale(view: View, scale: Float) = ViewUtils.setupFocusAnimation(view, scale)
fun formatDuration(seconds: Int): String = ViewUtils.formatDuration(seconds)
