/*
 * Checks the lock state on the IO dispatcher, then either calls `onUnlock` immediately or shows a
 * PIN dialog. Only a correct PIN records `type` to `groupId` in ParentalGate.unlocked and calls
 * `onUnlock`. The function returns as soon as the dialog is shown, not when it is answered.
 */
package app.tv.ui

import android.app.AlertDialog
import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.net.ViewUtils
import app.tv.ui.ParentalGate.unlocked
import app.tv.ui.ParentalGate.verifyPin
import com.velsafen.player.data.ContentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs [onUnlock] directly unless [type]/[groupId] is a locked group; then the PIN is asked first. */
suspend fun LockedGroupPinPrompt(
    onUnlock: () -> Unit, host: Fragment, type: ContentType, groupId: String, ctx: Context,
) {
    val locked = withContext(Dispatchers.IO) { CategoryLockQuery(ctx, type, groupId) }
    if (!locked) { onUnlock(); return }

    // requireContext throws if `host` detached during the IO query.
    val dialogContext = host.requireContext()
    val (pinView, pinEdit) = ViewUtils.createEditText(dialogContext, "PIN", isPassword = true)
    AlertDialog.Builder(dialogContext)
        .setTitle("Locked group - enter PIN")
        .setView(pinView)
        .setPositiveButton("Unlock") { _, _ ->
            val pin = (pinEdit.text ?: "").toString()
            if (verifyPin(dialogContext, pin)) {
                unlocked.add(type to groupId)
                onUnlock()
            } else {
                // The dialog still closes and `onUnlock` is not called, so the user must start
                // again.
                Toast.makeText(dialogContext, "Wrong PIN", Toast.LENGTH_SHORT).show()
            }
        }
        .setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }.show()
}
