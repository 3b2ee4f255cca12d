/*
 * Inflates the player layout and holds typed references to its root and fifteen child views. These
 * are two buttons, an image, channel, program and category lists, channel and program texts, an
 * item's title, subtitle and description, a details container, a duration text and an action
 * button. inflate looks the children up one by one in a fixed order, setting an id variable before
 * each lookup. The first null result leaves the nested checks, and the method throws a
 * NullPointerException naming that id's resource. A binding is produced only when every child is
 * present; the constructor just stores what inflate found.
 */
package ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsafen.player.R;
import com.velsafen.player.ui.TvRecyclerView;

public final class PlayerBinding {
    public final Button actionButton;
    public final ImageView imageView;
    public final TvRecyclerView categoryList;
    /**
     * Typed as plain RecyclerView, unlike the three TvRecyclerView lists, to match the cast
     * inflate applies to program_list.
     */
    public final RecyclerView programList;
    public final TvRecyclerView channelList;
    public final TextView channelTitle;
    public final TextView programTime;
    public final LinearLayout detailsLayout;
    public final TextView durationText;
    public final Button firstButton;
    public final TextView programTitle;
    public final Button secondButton;
    public final TextView itemDescription;
    public final TextView itemSubtitle;
    public final TextView itemTitle;
    /**
     * The inflated layout's root, which inflate casts to FrameLayout.
     */
    public final FrameLayout rootView;

    /**
     * Parameters follow the lookup order in inflate, not the field order. Several share a type
     * (three Buttons, many TextViews), so swapping two of them would compile yet bind the wrong
     * views.
     */
    public PlayerBinding(FrameLayout rootView, Button firstButton, Button secondButton, ImageView imageView, TvRecyclerView channelList, TextView channelTitle, RecyclerView programList, TextView programTitle, TextView programTime, TvRecyclerView categoryList, TextView itemTitle, TextView itemSubtitle, TextView itemDescription, LinearLayout detailsLayout, TextView durationText, Button actionButton) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.imageView = imageView;
        this.channelList = channelList;
        this.channelTitle = channelTitle;
        this.programList = programList;
        this.programTitle = programTitle;
        this.programTime = programTime;
        this.categoryList = categoryList;
        this.itemTitle = itemTitle;
        this.itemSubtitle = itemSubtitle;
        this.itemDescription = itemDescription;
        this.detailsLayout = detailsLayout;
        this.durationText = durationText;
        this.actionButton = actionButton;
        this.rootView = rootView;
    }

    /**
     * Inflates with no parent and attach false, so the root gets no layout params from a container
     * and the caller must attach it. Layout attributes on the layout's root element are then not
     * applied.
     */
    public static PlayerBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.player, null, false);
        // id is set before each lookup, so on failure it names the view that was missing rather
        // than one found earlier.
        int id = R.id.first_button;
        // findChildViewById returns null for an absent id. A view of the wrong type instead fails
        // the cast with ClassCastException, which skips the missing-view message.
        Button firstButton = (Button) ViewBindings.findChildViewById(view, R.id.first_button);
        if (firstButton != null) {
            id = R.id.second_button;
            Button secondButton = (Button) ViewBindings.findChildViewById(view, R.id.second_button);
            if (secondButton != null) {
                id = R.id.imageView;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView);
                if (imageView != null) {
                    id = R.id.channel_list;
                    TvRecyclerView channelList = (TvRecyclerView) ViewBindings.findChildViewById(view, R.id.channel_list);
                    if (channelList != null) {
                        id = R.id.channel_title;
                        TextView channelTitle = (TextView) ViewBindings.findChildViewById(view, R.id.channel_title);
                        if (channelTitle != null) {
                            id = R.id.program_list;
                            // program_list is only cast to RecyclerView, so any RecyclerView
                            // subclass in the layout passes.
                            RecyclerView programList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.program_list);
                            if (programList != null) {
                                id = R.id.program_title;
                                TextView programTitle = (TextView) ViewBindings.findChildViewById(view, R.id.program_title);
                                if (programTitle != null) {
                                    id = R.id.program_time;
                                    TextView programTime = (TextView) ViewBindings.findChildViewById(view, R.id.program_time);
                                    if (programTime != null) {
                                        id = R.id.category_list;
                                        TvRecyclerView categoryList = (TvRecyclerView) ViewBindings.findChildViewById(view, R.id.category_list);
                                        if (categoryList != null) {
                                            id = R.id.item_title;
                                            TextView itemTitle = (TextView) ViewBindings.findChildViewById(view, R.id.item_title);
                                            if (itemTitle != null) {
                                                id = R.id.item_subtitle;
                                                TextView itemSubtitle = (TextView) ViewBindings.findChildViewById(view, R.id.item_subtitle);
                                                if (itemSubtitle != null) {
                                                    id = R.id.item_description;
                                                    TextView itemDescription = (TextView) ViewBindings.findChildViewById(view, R.id.item_description);
                                                    if (itemDescription != null) {
                                                        id = R.id.details_layout;
                                                        LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.details_layout);
                                                        if (detailsLayout != null) {
                                                            id = R.id.duration_text;
                                                            TextView durationText = (TextView) ViewBindings.findChildViewById(view, R.id.duration_text);
                                                            if (durationText != null) {
                                                                id = R.id.action_button;
                                                                Button actionButton = (Button) ViewBindings.findChildViewById(view, R.id.action_button);
                                                                if (actionButton != null) {
                                                                    // Reached only when all fifteen lookups succeeded.
                                                                    // The inflated root must be a FrameLayout, or the
                                                                    // cast throws.
                                                                    return new PlayerBinding((FrameLayout) view, firstButton, secondButton, imageView, channelList, channelTitle, programList, programTitle, programTime, categoryList, itemTitle, itemSubtitle, itemDescription, detailsLayout, durationText, actionButton);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the first missing view; for example, R.id.item_title when everything up to
        // category_list was found. getResourceName turns it into a package:type/entry string for
        // the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
