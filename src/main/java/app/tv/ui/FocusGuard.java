package app.tv.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import app.stream.ScrollToPositionRunnable;

/**
 * Remembers where focus was in the main screen's content, so D-pad keys that arrive with no focused
 * view, or focus that falls to the sidebar by itself, can be put back. MainActivity updates the key
 * fields; FocusChangeListener records each focus change.
 */
public final class FocusGuard {
    public final ViewGroup sidebar;
    public final ViewGroup content;
    /** The last focused view inside the content. */
    public WeakReference<View> lastFocusedView;
    /** The list that held the last focused view, if any. */
    public WeakReference<RecyclerView> lastFocusedList;
    /** The adapter position of the last focused row in that list, or -1. */
    public int savedRow = -1;
    /** Uptime of the last UP or DOWN key. */
    public long lastChangeMillis;
    /** Until this uptime focus may move to the sidebar on purpose (set on LEFT and Back, 600 ms ahead). */
    public long lastFocusMillis;
    /** The last key was DOWN inside the remembered list. */
    public boolean rowFocused;
    public boolean sidebarFocused;

    public FocusGuard(LinearLayout sidebar, FrameLayout content) {
        this.sidebar = sidebar;
        this.content = content;
    }

    /** Whether view lies inside parent (or is parent). */
    public static boolean contains(ViewGroup parent, View view) {
        if (view == parent) {
            return true;
        }
        // Walks the whole parent chain, so nested views of any depth count.
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p == parent) {
                return true;
            }
        }
        return false;
    }

    /** Remembers a newly focused view of the content, and its list row when it sits in a list. */
    public void record(View focused) {
        lastFocusedView = new WeakReference<>(focused);
        View child = focused;
        // Stops at the first RecyclerView above the view. With nested lists, the innermost list
        // and the row holding the view are kept. child is always that list's direct child.
        for (ViewParent p = focused.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) p;
                lastFocusedList = new WeakReference<>(list);
                savedRow = list.getChildAdapterPosition(child);
                return;
            }
            // Lists above the content are never searched or remembered.
            if (p == content) {
                break;
            }
            child = (View) p;
        }
        // Not in a list: the old list and row are cleared, so restoreFocus does not return to a
        // row that no longer applies.
        lastFocusedList = null;
        savedRow = -1;
    }

    /** Focuses the remembered view, else the remembered row of the remembered list, else the content. */
    public void restoreFocus() {
        // The references are weak, so a removed view or list may already be gone here. A view that
        // is detached, hidden or refuses focus is passed over.
        View view = lastFocusedView != null ? lastFocusedView.get() : null;
        if (view != null && view.isAttachedToWindow() && view.isShown() && view.requestFocus()) {
            return;
        }
        RecyclerView list = lastFocusedList != null ? lastFocusedList.get() : null;
        if (list != null && list.isAttachedToWindow() && savedRow >= 0) {
            // Clamped in case the list shrank: saved row 12 with 5 items gives row 4. An empty
            // list gives -1, which falls through to the content.
            int row = Math.min(savedRow, list.getAdapter() != null ? list.getAdapter().getItemCount() - 1 : 0);
            RecyclerView.ViewHolder holder = row >= 0 ? list.findViewHolderForAdapterPosition(row) : null;
            if (holder != null && holder.itemView.requestFocus()) {
                return;
            }
            if (row >= 0) {
                // The row may not be laid out yet, so the list scrolls to it now and a posted
                // ScrollToPositionRunnable for that row follows.
                list.scrollToPosition(row);
                list.post(new ScrollToPositionRunnable(row, 1, list));
                return;
            }
        }
        content.requestFocus();
    }
}
