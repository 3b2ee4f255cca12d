/*
 * Holds a panel's views, already found by the caller: title, subtitle, time, date, status and
 * footer texts, a search field, and two recycler lists, all set once by the constructor.
 */
package ui.binding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsafen.player.ui.TvRecyclerView;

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
     * Arguments are stored as given, with no null checks.
     */
    public PanelBinding(LinearLayout root, TextView titleText, TextView subtitleText, TvRecyclerView itemList, TextView timeText, TextView dateText, EditText searchInput, TextView statusText, TvRecyclerView detailList, TextView footerText) {
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.itemList = itemList;
        this.timeText = timeText;
        this.dateText = dateText;
        this.searchInput = searchInput;
        this.statusText = statusText;
        this.detailList = detailList;
        this.footerText = footerText;
    }
}
