package com.velsafen.player.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsafen.player.ui.EpgGridView;

/**
 * Views of the guide screen (R.layout.fragment_epg), found by EpgFragment: the category header
 * (epg_category_header), the channel column (epg_channel_list), the programme grid (epg_grid) and
 * the clock in the header bar (epg_clock).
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
