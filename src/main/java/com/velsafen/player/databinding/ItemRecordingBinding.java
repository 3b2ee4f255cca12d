package com.velsafen.player.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of a recording row (R.layout.item_recording, 0x7f0b0029): the title and, under it,
 * the date, size and length.
 */
public final class ItemRecordingBinding {
    public final LinearLayout root;
    public final TextView subtitle;
    public final TextView title;

    public ItemRecordingBinding(LinearLayout root, TextView subtitle, TextView title) {
        this.root = root;
        this.subtitle = subtitle;
        this.title = title;
    }
}
