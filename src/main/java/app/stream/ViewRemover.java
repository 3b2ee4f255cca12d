/*
 * Removes the resume row from a DiscoverFragment's column when this delayed task runs, unless the
 * fragment has moved on. It checks that the generation captured at scheduling still matches and
 * that resumeRowView is still this binding's root. Only then does it remove the view and clear the
 * reference.
 */
package app.stream;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velsafen.player.databinding.RailCardBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ViewRemover implements Runnable {
    public final int generation;
    public final DiscoverFragment fragment;
    public final RailCardBinding rowRef;

    public ViewRemover(int generation, DiscoverFragment fragment, RailCardBinding rowRef) {
        this.generation = generation;
        this.fragment = fragment;
        this.rowRef = rowRef;
    }

    @Override
    public final void run() {
        DiscoverFragment discoverFragment = this.fragment;
        int current = discoverFragment.generation;
        // Remove the row only if it is still the one this task was scheduled for
        if (this.generation == current) {
            View resumeRow = discoverFragment.resumeRowView;
            FrameLayout row = this.rowRef.rootView;
            // Identity comparison means a newer row view that replaced this one is left in place,
            // even within the same generation.
            if (resumeRow == row) {
                ViewGroup column = discoverFragment.column;
                // column is a late-initialised property; an unset value throws
                // UninitializedPropertyAccessException.
                if (column == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("column");
                    throw null;
                }
                column.removeView(row);
                // Clearing the reference keeps a later ViewRemover from matching the removed row.
                discoverFragment.resumeRowView = null;
            }
        }
    }
}
