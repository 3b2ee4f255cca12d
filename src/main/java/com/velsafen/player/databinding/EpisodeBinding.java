/*
 * Inflates an episode row and binds its still image, title and duration text. Each view is checked
 * in that order, and the first missing one is named in a NullPointerException.
 */
package com.velsafen.player.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsafen.player.R;

/** View binding of an episode row (R.layout.item_episode): still, title and duration. */
public final class EpisodeBinding {
    public final LinearLayout root;
    public final ImageView episodeStill;
    public final TextView episodeTitle;
    public final TextView episodeDuration;

    public EpisodeBinding(LinearLayout root, ImageView episodeStill, TextView episodeTitle, TextView episodeDuration) {
        this.root = root;
        this.episodeStill = episodeStill;
        this.episodeTitle = episodeTitle;
        this.episodeDuration = episodeDuration;
    }

    public static EpisodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent gives the row its layout parameters, while attaching is left to the
        // explicit addView below, so the binding can be built either way.
        View view = inflater.inflate(R.layout.item_episode, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // id moves forward before each lookup, so if the title is missing the message names
        // episodeTitle even though the still was found.
        int id = R.id.episodeStill;
        ImageView still = (ImageView) ViewBindings.findChildViewById(view, R.id.episodeStill);
        if (still != null) {
            id = R.id.episodeTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.episodeTitle);
            if (title != null) {
                id = R.id.episodeDuration;
                TextView duration = (TextView) ViewBindings.findChildViewById(view, R.id.episodeDuration);
                if (duration != null) {
                    // The root must be a LinearLayout or this cast fails.
                    return new EpisodeBinding((LinearLayout) view, still, title, duration);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
