/*
 * Inflates the guide layout and holds typed references to its root, its two recycler lists, its
 * header text and its footer binding. Lookups run in a fixed order, and an id variable tracks the
 * view currently sought. When a view is missing, the thrown NullPointerException names the first
 * missing one. Callers get either a binding with every reference set or an exception.
 */
package ui.binding;

import com.velsafen.player.databinding.ListFooterBinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsafen.player.R;
import com.velsafen.player.ui.TvRecyclerView;

public final class GuideBinding {
    public final TvRecyclerView channelList;
    public final ListFooterBinding footerBinding;
    public final TextView headerText;
    public final TvRecyclerView programList;
    public final LinearLayout rootLayout;

    public GuideBinding(LinearLayout rootLayout, TvRecyclerView channelList, TvRecyclerView programList, TextView headerText, ListFooterBinding footerBinding) {
        this.rootLayout = rootLayout;
        this.channelList = channelList;
        this.programList = programList;
        this.headerText = headerText;
        this.footerBinding = footerBinding;
    }

    /** The root view, as generated bindings name it. */
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflation itself never attaches. When attachToParent is true the root is added to parent
     * afterwards, so parent must then be non-null.
     */
    public static GuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        GuideBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.rootLayout);
        }
        return binding;
    }

    public static GuideBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing parent with attach false lets the inflater build the root's layout params from
        // parent without adding the root to it. The root is later cast to LinearLayout.
        View view = inflater.inflate(R.layout.guide, parent, false);
        int id = R.id.channelList;
        TvRecyclerView channelList = (TvRecyclerView) ViewBindings.findChildViewById(view, R.id.channelList);
        if (channelList != null) {
            id = R.id.programList;
            TvRecyclerView programList = (TvRecyclerView) ViewBindings.findChildViewById(view, R.id.programList);
            if (programList != null) {
                id = R.id.headerText;
                TextView headerText = (TextView) ViewBindings.findChildViewById(view, R.id.headerText);
                if (headerText != null) {
                    id = R.id.footerBinding;
                    // The footer is bound through ListFooterBinding, which takes the found view as its
                    // root.
                    View footerView = ViewBindings.findChildViewById(view, R.id.footerBinding);
                    if (footerView != null) {
                        return new GuideBinding((LinearLayout) view, channelList, programList, headerText, ListFooterBinding.bind(footerView));
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id still holds that view's id. For
        // example, it is programList when channelList was found but programList was not.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
