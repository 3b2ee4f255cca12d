package app.tv.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.velsafen.player.data.ContentType
import com.velsafen.player.data.Db
import com.velsafen.player.data.Prefs
import kotlinx.coroutines.launch

/** Parental lock of groups: locked groups ask for the PIN once per session before they open. */
object ParentalGate {
    /** Groups unlocked with the right PIN in this process, as (type, group id). */
    @JvmField
    val unlocked: MutableSet<Pair<ContentType, String>> = HashSet()

    /** Runs [onUnlock] at once for an unlocked group, otherwise after the right PIN is entered. */
    @JvmStatic
    fun gate(fragment: Fragment, type: ContentType, groupId: String, onUnlock: () -> Unit) {
        val ctx = fragment.requireContext()
        // Launched in the view's lifecycle scope, so the prompt ends with the fragment's view.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            LockedGroupPinPrompt(onUnlock, fragment, type, groupId, ctx)
        }
    }

    @JvmStatic
    fun verifyPin(ctx: Context, pin: String): Boolean {
        val saved = Prefs.INSTANCE.parentalPin
        // With no saved PIN nothing verifies, an empty entry included.
        return saved.isNotEmpty() && pin == saved
    }

    /**
     * Stores the locked groups. Every type is written, so a type with nothing ticked (no key in
     * [locked]) loses all of its locks.
     */
    @JvmStatic
    fun saveLocked(ctx: Context, locked: Map<ContentType, Set<String>>) {
        val db = Db.get(ctx)
        for (type in ContentType.values()) {
            val wanted = locked[type].orEmpty()
            val current = db.lockedCategoryIds(type)
            // Only differences are written: current {a, b} with wanted {b, c} unlocks a, locks c
            // and leaves b alone.
            for (id in current - wanted) db.setCategoryLocked(type, id, false)
            for (id in wanted - current) db.setCategoryLocked(type, id, true)
        }
    }
}

/** True when the group is locked and not yet unlocked in this session. Reads the database. */
fun CategoryLockQuery(ctx: Context, type: ContentType, groupId: String): Boolean =
    (type to groupId) !in ParentalGate.unlocked && Db.get(ctx).isCategoryLocked(type, groupId)
