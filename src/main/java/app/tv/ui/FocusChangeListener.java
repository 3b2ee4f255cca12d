package app.tv.ui;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import com.velsafen.player.ui.MainActivity;

/**
 * The main screen's global focus listener: records focus inside the content into the FocusGuard,
 * and when focus lands on the sidebar without a LEFT or Back press just before (for example because
 * the focused content view was removed), puts it back into the content.
 */
public final class FocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final MainActivity activity;

    public FocusChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        FocusGuard guard = activity.focusGuard;
        if (guard == null || newFocus == null) {
            return;
        }
        // Focus inside the content is only recorded, never corrected.
        if (FocusGuard.contains(guard.content, newFocus)) {
            guard.record(newFocus);
            return;
        }
        // A null old focus counts as coming from the content, as does any view outside the
        // sidebar.
        boolean fromContent = oldFocus == null || !FocusGuard.contains(guard.sidebar, oldFocus);
        // Only after the 600 ms window of a LEFT or Back press has passed is a move to the sidebar
        // treated as unintended.
        if (FocusGuard.contains(guard.sidebar, newFocus) && fromContent && guard.lastFocusedView != null
                && SystemClock.uptimeMillis() > guard.lastFocusMillis) {
            // Posted: moving focus from inside a focus change callback is not reliable.
            newFocus.post(guard::restoreFocus);
        }
    }
}
