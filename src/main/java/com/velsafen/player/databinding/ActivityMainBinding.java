/*
 * Holds the main screen's root, content frame, sidebar and import banner views. It has no inflate
 * method, so whoever builds it must find and pass each view.
 */
package com.velsafen.player.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** View binding of the main screen (R.layout.activity_main): sidebar, content frame and import banner. */
public final class ActivityMainBinding {
    /**
     * Stored as a plain View although the constructor requires a LinearLayout; content and sidebar
     * are likewise stored as View.
     */
    public final View root;
    public final View content;
    public final View sidebar;
    public final ProgressBar bannerProgress;
    public final TextView bannerText;
    public final LinearLayout banner;

    public ActivityMainBinding(LinearLayout root, FrameLayout content, LinearLayout sidebar, ProgressBar bannerProgress, TextView bannerText, LinearLayout banner) {
        this.root = root;
        this.content = content;
        this.sidebar = sidebar;
        this.bannerProgress = bannerProgress;
        this.bannerText = bannerText;
        this.banner = banner;
    }
}
