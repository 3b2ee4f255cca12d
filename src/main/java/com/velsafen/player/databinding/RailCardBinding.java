package com.velsafen.player.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of the featured card on the Discover hub (layout rail_card); UiUpdateTask looks them up and
 * builds this holder.
 */
public final class RailCardBinding {
    public final FrameLayout rootView;
    public final ImageView heroBackdrop;
    public final TextView heroMeta;
    public final Button heroOpen;
    public final TextView heroOverview;
    public final TextView heroTitle;

    public RailCardBinding(FrameLayout rootView, ImageView heroBackdrop, TextView heroMeta, Button heroOpen,
            TextView heroOverview, TextView heroTitle) {
        this.rootView = rootView;
        this.heroBackdrop = heroBackdrop;
        this.heroMeta = heroMeta;
        this.heroOpen = heroOpen;
        this.heroOverview = heroOverview;
        this.heroTitle = heroTitle;
    }
}
