package com.velsafen.player.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsafen.player.ui.TvRecyclerView;

/**
 * View binding of the Recordings tab (R.layout.fragment_recordings, 0x7f0b0016): the text shown
 * when there are no recordings, and the list.
 */
public final class FragmentRecordingsBinding {
    public final LinearLayout root;
    public final TextView emptyText;
    public final TvRecyclerView list;

    public FragmentRecordingsBinding(LinearLayout root, TextView emptyText, TvRecyclerView list) {
        this.root = root;
        this.emptyText = emptyText;
        this.list = list;
    }
}
