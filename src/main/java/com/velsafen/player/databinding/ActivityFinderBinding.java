/*
 * Inflates the portal finder layout and binds its progress bar, status text and portal list. If a
 * required view cannot be found, it fails with a NullPointerException that names the first one.
 */
package com.velsafen.player.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velsafen.player.R;
import com.velsafen.player.ui.TvRecyclerView;

/**
 * View binding of the portal finder (R.layout.activity_finder): the scan progress bar (primary),
 * the status line (secondary) and the list of portals found.
 */
public final class ActivityFinderBinding {
    public final LinearLayout root;
    /**
     * Typed as View although the constructor takes a ProgressBar, so callers must cast it back to
     * use progress methods.
     */
    public final View primary;
    /**
     * Typed as View although the constructor takes a TextView.
     */
    public final View secondary;
    public final TvRecyclerView list;

    public ActivityFinderBinding(LinearLayout root, ProgressBar primary, TextView secondary, TvRecyclerView list) {
        this.root = root;
        this.primary = primary;
        this.secondary = secondary;
        this.list = list;
    }

    public static ActivityFinderBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_finder, null, false);
        // id always holds the view being looked up next, so the final throw names the first one
        // missing. With the progress bar present but no status view, for example, the message
        // names finder_status.
        int id = R.id.finder_progress;
        ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.finder_progress);
        if (progress != null) {
            id = R.id.finder_status;
            TextView status = (TextView) ViewBindings.findChildViewById(view, R.id.finder_status);
            if (status != null) {
                id = R.id.finder_list;
                TvRecyclerView list = (TvRecyclerView) ViewBindings.findChildViewById(view, R.id.finder_list);
                if (list != null) {
                    // The root cast requires the layout's top element to be a LinearLayout.
                    return new ActivityFinderBinding((LinearLayout) view, progress, status, list);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
