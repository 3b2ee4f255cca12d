package com.velsafen.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsafen.player.R;
import com.velsafen.player.ui.TvRecyclerView;

/**
 * Views of one titled poster rail on the Discover screen (layout row_section): the title and the
 * horizontal list. The caller adds root to its column itself.
 */
public final class RowSectionBinding {
    public final LinearLayout root;
    public final TextView titleView;
    public final TvRecyclerView recyclerView;

    public RowSectionBinding(LinearLayout root, TextView titleView, TvRecyclerView recyclerView) {
        this.root = root;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
    }

    public static RowSectionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.row_section, parent, false);
        return new RowSectionBinding((LinearLayout) view, (TextView) view.findViewById(R.id.row_title),
                (TvRecyclerView) view.findViewById(R.id.row_list));
    }
}
