package com.velsafen.player.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View binding of a live channel row (R.layout.item_channel): logo, name, the programme on now
 * with its progress bar, and the next programme.
 */
public final class ItemChannelBinding {
    public final FrameLayout root;
    public final ImageView logo;
    public final TextView name;
    public final TextView nextTitle;
    public final TextView nowTitle;
    public final View nowProgress;

    /** Arguments in order: root, logo (channel_logo), name, next (channel_next), now (channel_now), progress. */
    public ItemChannelBinding(FrameLayout root, ImageView logo, TextView name, TextView nextTitle, TextView nowTitle, View nowProgress) {
        this.root = root;
        this.logo = logo;
        this.name = name;
        this.nextTitle = nextTitle;
        this.nowTitle = nowTitle;
        this.nowProgress = nowProgress;
    }
}
