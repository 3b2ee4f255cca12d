/*
 * Loads every group and the current locks on the IO dispatcher, then shows a multi-choice list
 * pre-ticked from those locks. Save rebuilds a map from type to ids using only the ticked rows and
 * passes it to ParentalGate.saveLocked. Cancel saves nothing.
 */
package app.tv.ui

import android.app.AlertDialog
import com.velsafen.player.data.ContentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Parental-controls UI: pick which groups require the PIN to enter. */
suspend fun LockedGroupsDialog(host: SettingsFragment) {
    val ctx = host.requireContext()
    val (groups, current) = withContext(Dispatchers.IO) { LockedCategoriesLoader(ctx) }
    if (groups.isEmpty()) { host.showMessage("Sync the library first"); return }

    // The labels are index-aligned with `groups`, and any type other than LIVE or VOD is labelled
    // Series.
    val labels = groups.map { (type, category) ->
        val typeLabel = when (type) { ContentType.LIVE -> "Live"; ContentType.VOD -> "Movies"; else -> "Series" }
        "$typeLabel: ${category.name}"
    }.toTypedArray()
    // A type missing from `current` yields null, so the row is unticked. With `current = {VOD:
    // {"7"}}`, only the VOD group with id "7" starts ticked.
    val checked = BooleanArray(groups.size) { i -> current[groups[i].first]?.contains(groups[i].second.id) == true }

    AlertDialog.Builder(ctx)
        .setTitle("Locked groups (PIN required)")
        .setMultiChoiceItems(labels, checked) { _, which, on -> checked[which] = on }
        .setPositiveButton("Save") { _, _ ->
            val map = mutableMapOf<ContentType, MutableSet<String>>()
            // Types with no ticked group are left out of the map rather than stored as empty sets.
            groups.forEachIndexed { i, (type, category) ->
                if (checked[i]) map.getOrPut(type) { mutableSetOf() }.add(category.id)
            }
            ParentalGate.saveLocked(ctx, map)
        }
        .setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
        .show()
}
