package com.velsafen.player.databinding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * A poster card with a resume bar: the card's root and the bar's track ("content"), inside which
 * WidthUpdater sizes the fill to the watched fraction.
 */
public final class ResumeCardBinding {
    public final LinearLayout root;
    public final View content;

    public ResumeCardBinding(LinearLayout root, View content) {
        this.root = root;
        this.content = content;
    }
}
