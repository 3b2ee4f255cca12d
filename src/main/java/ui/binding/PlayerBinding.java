package ui.binding;

import android.support.v4.media.session.b_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
    public final FrameLayout rootView;

    /**
     * Parameter order differs from field order; the second button argument follows the first, and
     * the last is the action button.
     */
    public PlayerBinding(FrameLayout frameLayout, Button button, Button button2, ImageView imageView, TvRecyclerView tvRecyclerView, TextView textView, RecyclerView recyclerView, TextView textView2, TextView textView3, TvRecyclerView tvRecyclerView2, TextView textView4, TextView textView5, TextView textView6, LinearLayout linearLayout, TextView textView7, Button button3) {
        this.firstButton = button;
        this.secondButton = button2;
        this.imageView = imageView;
        this.channelList = tvRecyclerView;
        this.channelTitle = textView;
        this.programList = recyclerView;
        this.programTitle = textView2;
        this.programTime = textView3;
        this.categoryList = tvRecyclerView2;
        this.itemTitle = textView4;
        this.itemSubtitle = textView5;
        this.itemDescription = textView6;
        this.detailsLayout = linearLayout;
        this.durationText = textView7;
        this.actionButton = button3;
        this.rootView = frameLayout;
    }

    /**
     * Inflates the player layout without attaching it to a parent and collects every required
     * child view.
     */
    public static PlayerBinding inflate(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.player, (ViewGroup) null, false);
        // The id is updated before each lookup so that, on failure, it names the first view that
        // was not found.
        int id = R.id.first_button;
        Button button = (Button) b_2.z(inflate, R.id.first_button);
        if (button != null) {
            id = R.id.second_button;
            Button button2 = (Button) b_2.z(inflate, R.id.second_button);
            if (button2 != null) {
                id = R.id.imageView;
                ImageView imageView = (ImageView) b_2.z(inflate, R.id.imageView);
                if (imageView != null) {
                    id = R.id.channel_list;
                    TvRecyclerView tvRecyclerView = (TvRecyclerView) b_2.z(inflate, R.id.channel_list);
                    if (tvRecyclerView != null) {
                        id = R.id.channel_title;
                        TextView textView = (TextView) b_2.z(inflate, R.id.channel_title);
                        if (textView != null) {
                            id = R.id.program_list;
                            RecyclerView recyclerView = (RecyclerView) b_2.z(inflate, R.id.program_list);
                            if (recyclerView != null) {
                                id = R.id.program_title;
                                TextView textView2 = (TextView) b_2.z(inflate, R.id.program_title);
                                if (textView2 != null) {
                                    id = R.id.program_time;
                                    TextView textView3 = (TextView) b_2.z(inflate, R.id.program_time);
                                    if (textView3 != null) {
                                        id = R.id.category_list;
                                        TvRecyclerView tvRecyclerView2 = (TvRecyclerView) b_2.z(inflate, R.id.category_list);
                                        if (tvRecyclerView2 != null) {
                                            id = R.id.item_title;
                                            TextView textView4 = (TextView) b_2.z(inflate, R.id.item_title);
                                            if (textView4 != null) {
                                                id = R.id.item_subtitle;
                                                TextView textView5 = (TextView) b_2.z(inflate, R.id.item_subtitle);
                                                if (textView5 != null) {
                                                    id = R.id.item_description;
                                                    TextView textView6 = (TextView) b_2.z(inflate, R.id.item_description);
                                                    if (textView6 != null) {
                                                        id = R.id.details_layout;
                                                        LinearLayout linearLayout = (LinearLayout) b_2.z(inflate, R.id.details_layout);
                                                        if (linearLayout != null) {
                                                            id = R.id.duration_text;
                                                            TextView textView7 = (TextView) b_2.z(inflate, R.id.duration_text);
                                                            if (textView7 != null) {
                                                                id = R.id.action_button;
                                                                Button button3 = (Button) b_2.z(inflate, R.id.action_button);
                                                                if (button3 != null) {
                                                                    // All children were found; the root is cast to
                                                                    // FrameLayout, so the layout root must be one.
                                                                    return new PlayerBinding((FrameLayout) inflate, button, button2, imageView, tvRecyclerView, textView, recyclerView, textView2, textView3, tvRecyclerView2, textView4, textView5, textView6, linearLayout, textView7, button3);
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
        // Reached when any lookup returns null; the message names the resource of the missing
        // view.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
