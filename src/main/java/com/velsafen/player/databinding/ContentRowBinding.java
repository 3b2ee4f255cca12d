/*
 * Inflates one home row layout and binds its title and list, attaching the row to the parent only
 * when asked.
 */
package com.velsafen.player.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsafen.player.R;
import com.velsafen.player.ui.TvRecyclerView;

/** View binding of one IPTV home row (R.layout.item_content_row): a title over a horizontal poster list. */
public final class ContentRowBinding {
    public final LinearLayout root;
    public final TextView rowTitle;
    public final TvRecyclerView rowList;

    public ContentRowBinding(LinearLayout root, TextView rowTitle, TvRecyclerView rowList) {
        this.root = root;
        this.rowTitle = rowTitle;
        this.rowList = rowList;
    }

    public static ContentRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters, but the inflater does not attach the row.
        // Attaching is done below with addView, which needs a non-null parent when attachToParent
        // is true.
        View view = inflater.inflate(R.layout.item_content_row, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // id tracks the next lookup, so the exception names rowTitle when the title is absent and
        // rowList when only the list is missing.
        int id = R.id.rowTitle;
        TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.rowTitle);
        if (title != null) {
            id = R.id.rowList;
            TvRecyclerView list = (TvRecyclerView) ViewBindings.findChildViewById(view, R.id.rowList);
            if (list != null) {
                return new ContentRowBinding((LinearLayout) view, title, list);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
