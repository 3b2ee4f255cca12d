package com.velsafen.player.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velsafen.player.R;

/** View binding of the list status footer (R.layout.list_footer): spinner, message and retry button. */
public final class ListFooterBinding {
    public final LinearLayout root;
    public final ProgressBar progressBar;
    public final TextView messageText;
    public final TextView retryButton;

    public ListFooterBinding(LinearLayout root, ProgressBar progressBar, TextView messageText, TextView retryButton) {
        this.root = root;
        this.progressBar = progressBar;
        this.messageText = messageText;
        this.retryButton = retryButton;
    }

    public static ListFooterBinding bind(View view) {
        int id = R.id.footer_progress;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.footer_progress);
        if (progressBar != null) {
            id = R.id.footer_message;
            TextView messageText = (TextView) ViewBindings.findChildViewById(view, R.id.footer_message);
            if (messageText != null) {
                id = R.id.footer_retry;
                TextView retryButton = (TextView) ViewBindings.findChildViewById(view, R.id.footer_retry);
                if (retryButton != null) {
                    return new ListFooterBinding((LinearLayout) view, progressBar, messageText, retryButton);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
