package ui.binding;

import views.ItemBinding;

import android.support.v4.media.session.b_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsafen.player.R;
import com.velsafen.player.ui.TvRecyclerView;

public final class GuideBinding {
    public final TvRecyclerView channelList;
    public final ItemBinding footerBinding;
    public final TextView headerText;
    public final TvRecyclerView programList;
    public final LinearLayout rootLayout;

    public GuideBinding(LinearLayout linearLayout, TvRecyclerView tvRecyclerView, TvRecyclerView tvRecyclerView2, TextView textView, ItemBinding itemBinding) {
        this.rootLayout = linearLayout;
        this.channelList = tvRecyclerView;
        this.programList = tvRecyclerView2;
        this.headerText = textView;
        this.footerBinding = itemBinding;
    }

    /**
     * Inflates the guide layout into the given parent's layout params without attaching it, then
     * checks each required child.
     */
    /** The root view, as generated bindings name it. */
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static GuideBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        GuideBinding binding = inflate(layoutInflater, viewGroup);
        if (attachToParent) {
            viewGroup.addView(binding.rootLayout);
        }
        return binding;
    }

    public static GuideBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.guide, viewGroup, false);
        // Holds the id of the view being looked up so the exception names the first missing one.
        int id = R.id.channelList;
        TvRecyclerView tvRecyclerView = (TvRecyclerView) b_2.z(inflate, R.id.channelList);
        if (tvRecyclerView != null) {
            id = R.id.programList;
            TvRecyclerView tvRecyclerView2 = (TvRecyclerView) b_2.z(inflate, R.id.programList);
            if (tvRecyclerView2 != null) {
                id = R.id.headerText;
                TextView textView = (TextView) b_2.z(inflate, R.id.headerText);
                if (textView != null) {
                    id = R.id.footerBinding;
                    // The footer is bound through ItemBinding, which takes the found view as its
                    // root.
                    View footerView = b_2.z(inflate, R.id.footerBinding);
                    if (footerView != null) {
                        // The inflated root is cast to LinearLayout, so the guide layout root must
                        // be one.
                        return new GuideBinding((LinearLayout) inflate, tvRecyclerView, tvRecyclerView2, textView, ItemBinding.bind(footerView));
                    }
                }
            }
        }
        // Any missing child ends here with a NullPointerException naming its resource.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
