package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsafen.player.ui.EpgGridView;

/**
 * Views of the guide screen (layout 0x7f0b0011), found by EpgFragment: the category header
 * (0x7f0900ae), the channel column (0x7f0900af), the programme grid (0x7f0900b0) and the clock in
 * the header bar (0x7f0900b1).
 */
public final class FragmentEpgBinding {
    public final LinearLayout root;
    public final TextView categoryHeader;
    public final RecyclerView channelList;
    public final EpgGridView programList;
    public final TextView headerText;

    public FragmentEpgBinding(LinearLayout root, TextView categoryHeader, RecyclerView channelList, EpgGridView programList, TextView headerText) {
        this.root = root;
        this.categoryHeader = categoryHeader;
        this.channelList = channelList;
        this.programList = programList;
        this.headerText = headerText;
    }
}
