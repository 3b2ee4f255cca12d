package ui.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsafen.player.ui.TvRecyclerView;

/**
 * The views of the title screen (layout player) under the names its screen and tasks use; they are
 * the views that PlayerBinding looks up.
 */
public class StreamDetailBinding {
    public final PlayerBinding playerBinding;
    public final FrameLayout rootView;
    public final ImageView imageView;
    public final TextView itemSubtitle;
    public final TextView itemDescription;
    public final TextView programTitle;
    public final TextView programTime;
    public final Button firstButton;
    public final Button secondButton;
    public final Button actionButton;
    public final LinearLayout detailsLayout;
    public final TextView durationText;
    public final RecyclerView programList;
    public final TextView channelTitle;
    public final TvRecyclerView channelList;
    public final TextView itemTitle;
    public final TvRecyclerView categoryList;

    public StreamDetailBinding(PlayerBinding binding) {
        this.playerBinding = binding;
        this.rootView = binding.rootView;
        this.imageView = binding.imageView;
        this.itemSubtitle = binding.itemSubtitle;
        this.itemDescription = binding.itemDescription;
        this.programTitle = binding.programTitle;
        this.programTime = binding.programTime;
        this.firstButton = binding.firstButton;
        this.secondButton = binding.secondButton;
        this.actionButton = binding.actionButton;
        this.detailsLayout = binding.detailsLayout;
        this.durationText = binding.durationText;
        this.programList = binding.programList;
        this.channelTitle = binding.channelTitle;
        this.channelList = binding.channelList;
        this.itemTitle = binding.itemTitle;
        this.categoryList = binding.categoryList;
    }
}
