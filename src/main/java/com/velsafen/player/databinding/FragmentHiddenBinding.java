/*
 * Inflates the hidden-items screen and binds its summary text, the range and clear buttons, the
 * range hint and the list. Lookups run in that order inside nested checks, so a missing view stops
 * the chain and the NullPointerException names it. The view is attached to the parent only when
 * attachToParent is true.
 */
package com.velsafen.player.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsafen.player.R;
import com.velsafen.player.ui.TvRecyclerView;

/** View binding of the hidden-items screen (R.layout.fragment_hidden). */
public final class FragmentHiddenBinding {
    public final LinearLayout root;
    public final TextView summaryText;
    public final Button rangeButton;
    public final Button clearButton;
    public final TextView rangeHint;
    public final TvRecyclerView recycler;

    public FragmentHiddenBinding(LinearLayout root, TextView summaryText, Button rangeButton, Button clearButton, TextView rangeHint, TvRecyclerView recycler) {
        this.root = root;
        this.summaryText = summaryText;
        this.rangeButton = rangeButton;
        this.clearButton = clearButton;
        this.rangeHint = rangeHint;
        this.recycler = recycler;
    }

    public static FragmentHiddenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated against the parent for its layout parameters but is not attached
        // here. Attaching happens next, and a null parent with attachToParent true fails at
        // addView.
        View view = inflater.inflate(R.layout.fragment_hidden, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // id is updated ahead of each lookup. With the summary and range button present but no
        // clear button, for example, the message names hidden_clear_button.
        int id = R.id.hidden_summary;
        TextView summaryText = (TextView) ViewBindings.findChildViewById(view, R.id.hidden_summary);
        if (summaryText != null) {
            id = R.id.hidden_range_button;
            Button rangeButton = (Button) ViewBindings.findChildViewById(view, R.id.hidden_range_button);
            if (rangeButton != null) {
                id = R.id.hidden_clear_button;
                Button clearButton = (Button) ViewBindings.findChildViewById(view, R.id.hidden_clear_button);
                if (clearButton != null) {
                    id = R.id.hidden_range_hint;
                    TextView rangeHint = (TextView) ViewBindings.findChildViewById(view, R.id.hidden_range_hint);
                    if (rangeHint != null) {
                        id = R.id.hidden_list;
                        TvRecyclerView recycler = (TvRecyclerView) ViewBindings.findChildViewById(view, R.id.hidden_list);
                        if (recycler != null) {
                            // Reached only when all five views were found. The root cast requires
                            // a LinearLayout.
                            return new FragmentHiddenBinding((LinearLayout) view, summaryText, rangeButton, clearButton, rangeHint, recycler);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
