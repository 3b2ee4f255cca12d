package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velsafen.player.ui.TvRecyclerView;

/**
 * Shared holder for two layouts; the generic View fields take different concrete widgets depending
 * on the constructor used.
 */
public final class OverlayBinding {
    public final Button actionButton;
    public final View content;
    public final View footer;
    public final View header;
    public final ProgressBar progressBar;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * For this layout the header is the FrameLayout root, the footer a LinearLayout and the
     * content a TvRecyclerView.
     */
    public OverlayBinding(FrameLayout frameLayout, LinearLayout linearLayout, Button button, ProgressBar progressBar, TextView textView, TextView textView2, TvRecyclerView tvRecyclerView) {
        this.actionButton = button;
        this.header = frameLayout;
        this.footer = linearLayout;
        this.progressBar = progressBar;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.content = tvRecyclerView;
    }

    /**
     * For this layout the three View fields hold EditText widgets, in header, footer, content
     * order.
     */
    public OverlayBinding(LinearLayout linearLayout, Button button, TextView textView, EditText editText, EditText editText2, EditText editText3, TextView textView2, ProgressBar progressBar) {
        this.actionButton = button;
        this.titleText = textView;
        this.header = editText;
        this.footer = editText2;
        this.content = editText3;
        this.subtitleText = textView2;
        this.progressBar = progressBar;
    }
}
