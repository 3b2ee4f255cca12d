package ui.binding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsafen.player.ui.TvRecyclerView;

/**
 * Holds the views of a panel layout; the root LinearLayout passed in is not stored.
 */
public final class PanelBinding {
    public final TvRecyclerView detailList;
    public final TextView dateText;
    public final TextView footerText;
    public final TvRecyclerView itemList;
    public final EditText searchInput;
    public final TextView statusText;
    public final TextView subtitleText;
    public final TextView timeText;
    public final TextView titleText;

    /**
     * Arguments map in order to title, subtitle, item list, time, date, search input, status,
     * detail list and footer.
     */
    public PanelBinding(LinearLayout linearLayout, TextView textView, TextView textView2, TvRecyclerView tvRecyclerView, TextView textView3, TextView textView4, EditText editText, TextView textView5, TvRecyclerView tvRecyclerView2, TextView textView6) {
        this.titleText = textView;
        this.subtitleText = textView2;
        this.itemList = tvRecyclerView;
        this.timeText = textView3;
        this.dateText = textView4;
        this.searchInput = editText;
        this.statusText = textView5;
        this.detailList = tvRecyclerView2;
        this.footerText = textView6;
    }
}
