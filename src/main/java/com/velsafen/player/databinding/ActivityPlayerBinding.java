/*
 * Inflates the IPTV player layout, and the private constructor looks up all twenty-one child views
 * in field order. One helper does every lookup and throws as soon as a view is missing, so a built
 * binding never holds a null field. inflate is the only way to obtain a binding, and it passes the
 * root without a parent.
 */
package com.velsafen.player.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.velsafen.player.R;
import com.velsafen.player.ui.TvRecyclerView;

/**
 * Views of the IPTV player screen (R.layout.activity_player): the video, the controls overlay
 * with channel, programme, progress and state, the stream info overlay, the up-next panel and the
 * channel list panel.
 */
public final class ActivityPlayerBinding {
    public final FrameLayout root;
    public final PlayerView playerView;
    public final LinearLayout controls;
    public final TextView modeBadge;
    public final TextView channelLabel;
    public final TextView timeText;
    public final TextView programLabel;
    public final LinearLayout programBar;
    public final TextView programTitle;
    public final TextView programTime;
    public final ProgressBar progressBar;
    public final TextView stateText;
    public final TextView statusLabel;
    public final Button catchupButton;
    public final Button replayButton;
    public final TextView streamInfoText;
    public final LinearLayout upNextPanel;
    public final TextView upNextCountdownText;
    public final TextView upNextTitleText;
    public final Button upNextButton;
    public final LinearLayout listPanel;
    public final TvRecyclerView list;

    /**
     * Lookups run in declaration order, so when several views are missing the exception names the
     * first in that order, for example playerView before controls.
     */
    private ActivityPlayerBinding(FrameLayout root) {
        this.root = root;
        this.playerView = find(root, R.id.playerView);
        this.controls = find(root, R.id.controls);
        this.modeBadge = find(root, R.id.modeBadge);
        this.channelLabel = find(root, R.id.channelLabel);
        this.timeText = find(root, R.id.timeText);
        this.programLabel = find(root, R.id.programLabel);
        this.programBar = find(root, R.id.programBar);
        this.programTitle = find(root, R.id.programTitle);
        this.programTime = find(root, R.id.programTime);
        this.progressBar = find(root, R.id.progressBar);
        this.stateText = find(root, R.id.stateText);
        this.statusLabel = find(root, R.id.statusLabel);
        this.catchupButton = find(root, R.id.catchupButton);
        this.replayButton = find(root, R.id.replayButton);
        this.streamInfoText = find(root, R.id.streamInfoText);
        this.upNextPanel = find(root, R.id.upNextPanel);
        this.upNextCountdownText = find(root, R.id.upNextCountdownText);
        this.upNextTitleText = find(root, R.id.upNextTitleText);
        this.upNextButton = find(root, R.id.upNextButton);
        this.listPanel = find(root, R.id.listPanel);
        this.list = find(root, R.id.list);
    }

    /** Any view missing from the layout ends in a NullPointerException naming its resource. */
    private static <T extends View> T find(View root, int id) {
        // The type argument is inferred from the field being assigned. Because of erasure, a view
        // of another class fails with ClassCastException at that assignment in the constructor,
        // not inside this method.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    public static ActivityPlayerBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout's top element to be a FrameLayout. With no parent, the root
        // gets no layout parameters from a container.
        return new ActivityPlayerBinding((FrameLayout) inflater.inflate(R.layout.activity_player, null, false));
    }
}
