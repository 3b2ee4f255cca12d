/*
 * Groups an overlay screen's views behind one set of fields, filled by either of two constructors
 * that take different widget types. No inflation or lookup happens here, so callers supply views
 * they have already found.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velsafen.player.ui.TvRecyclerView;

public final class OverlayBinding {
    public final Button actionButton;
    /**
     * header, footer and content are typed View because one constructor passes layout containers
     * and a list, while the other passes EditText fields.
     */
    public final View content;
    public final View footer;
    public final View header;
    public final ProgressBar progressBar;
    public final TextView subtitleText;
    public final TextView titleText;

    public OverlayBinding(FrameLayout header, LinearLayout footer, Button actionButton, ProgressBar progressBar, TextView titleText, TextView subtitleText, TvRecyclerView content) {
        this.actionButton = actionButton;
        this.header = header;
        this.footer = footer;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.content = content;
    }

    public OverlayBinding(LinearLayout root, Button actionButton, TextView titleText, EditText header, EditText footer, EditText content, TextView subtitleText, ProgressBar progressBar) {
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.header = header;
        this.footer = footer;
        this.content = content;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
    }
}
