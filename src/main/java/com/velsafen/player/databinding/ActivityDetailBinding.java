/*
 * Inflates the detail screen layout with no parent and gathers its root and ten child views into
 * one holder with final fields. inflate first checks that every required id is present, so a
 * layout that lacks one fails before any binding exists. It then looks each view up a second time
 * to build the binding.
 */
package com.velsafen.player.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsafen.player.R;
import com.velsafen.player.ui.TvRecyclerView;

/** View binding of the movie and series detail screen (R.layout.activity_detail). */
public final class ActivityDetailBinding {
    public final FrameLayout root;
    public final ImageView detailBackdrop;
    /**
     * Bound to R.id.detailTitle, whose name differs from this field's.
     */
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView plotText;
    public final Button firstButton;
    public final Button favoriteButton;
    /** Extra text lines under the plot (cast, director); hidden for series. */
    public final TextView programList;
    public final LinearLayout episodesContainer;
    public final TextView sectionTitle;
    public final TvRecyclerView episodeList;

    public ActivityDetailBinding(FrameLayout root, ImageView detailBackdrop, TextView titleText, TextView subtitleText,
            TextView plotText, Button firstButton, Button favoriteButton, TextView programList,
            LinearLayout episodesContainer, TextView sectionTitle, TvRecyclerView episodeList) {
        this.root = root;
        this.detailBackdrop = detailBackdrop;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.plotText = plotText;
        this.firstButton = firstButton;
        this.favoriteButton = favoriteButton;
        this.programList = programList;
        this.episodesContainer = episodesContainer;
        this.sectionTitle = sectionTitle;
        this.episodeList = episodeList;
    }

    public static ActivityDetailBinding inflate(LayoutInflater inflater) {
        // The view is inflated with no parent and is not attached, so the root gets no layout
        // parameters from a container and the caller must attach it.
        View view = inflater.inflate(R.layout.activity_detail, null, false);
        // The ids are in the same order as the constructor arguments after root, and the loop
        // reports only the first one that is absent.
        int[] ids = {R.id.detailBackdrop, R.id.detailTitle, R.id.subtitleText, R.id.plotText, R.id.firstButton,
                R.id.favoriteButton, R.id.programList, R.id.episodesContainer, R.id.sectionTitle, R.id.episodeList};
        for (int id : ids) {
            if (ViewBindings.findChildViewById(view, id) == null) {
                // getResourceName turns the numeric id into its resource name, so the message says
                // which view the layout lacks.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }
        }
        // Each lookup's generic result is cast to its parameter type, so a view of another class
        // fails here with ClassCastException. The root cast requires the layout's top element to
        // be a FrameLayout.
        return new ActivityDetailBinding((FrameLayout) view, ViewBindings.findChildViewById(view, R.id.detailBackdrop), ViewBindings.findChildViewById(view, R.id.detailTitle),
                ViewBindings.findChildViewById(view, R.id.subtitleText), ViewBindings.findChildViewById(view, R.id.plotText), ViewBindings.findChildViewById(view, R.id.firstButton),
                ViewBindings.findChildViewById(view, R.id.favoriteButton), ViewBindings.findChildViewById(view, R.id.programList), ViewBindings.findChildViewById(view, R.id.episodesContainer),
                ViewBindings.findChildViewById(view, R.id.sectionTitle), ViewBindings.findChildViewById(view, R.id.episodeList));
    }
}
