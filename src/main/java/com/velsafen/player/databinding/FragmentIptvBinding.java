/*
 * Inflates the IPTV section and binds its horizontal scroll view, the tab strip and the frame that
 * shows a tab's content. Each view is looked up in turn, and the first missing one ends in a
 * NullPointerException that names it. The root is added to the parent only on request.
 */
package com.velsafen.player.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.velsafen.player.R;

/** View binding of the IPTV section (R.layout.fragment_iptv): the tab strip and the tab content frame. */
public final class FragmentIptvBinding {
    public final FrameLayout root;
    public final HorizontalScrollView scrollView;
    public final LinearLayout tabStrip;
    public final FrameLayout tabContent;

    public FragmentIptvBinding(FrameLayout root, HorizontalScrollView scrollView, LinearLayout tabStrip, FrameLayout tabContent) {
        this.root = root;
        this.scrollView = scrollView;
        this.tabStrip = tabStrip;
        this.tabContent = tabContent;
    }

    public static FragmentIptvBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent provides layout parameters only and is not attached during inflation. A null
        // parent with attachToParent true fails at addView.
        View view = inflater.inflate(R.layout.fragment_iptv, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // id names the view about to be looked up, so the exception reports tab_scroll, tab_strip
        // or tab_content, whichever is absent first.
        int id = R.id.tab_scroll;
        HorizontalScrollView scrollView = (HorizontalScrollView) ViewBindings.findChildViewById(view, R.id.tab_scroll);
        if (scrollView != null) {
            id = R.id.tab_strip;
            LinearLayout tabStrip = (LinearLayout) ViewBindings.findChildViewById(view, R.id.tab_strip);
            if (tabStrip != null) {
                id = R.id.tab_content;
                FrameLayout tabContent = (FrameLayout) ViewBindings.findChildViewById(view, R.id.tab_content);
                if (tabContent != null) {
                    return new FragmentIptvBinding((FrameLayout) view, scrollView, tabStrip, tabContent);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
