package listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.tv.ui.FailedState;
import app.tv.ui.LiveChannelsFragment;
import app.tv.ui.IptvFragment;
import app.tv.ui.SearchScope;

/**
 * Click listener of the live channel screen; kind picks what target is. Kind 5: target is the
 * LiveChannelsFragment and a click on its header opens the IPTV search in the tab shell. Kind 6:
 * target is the footer's FailedState and a click on Retry runs its retry.
 */
public final class ViewActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 5 is treated as kind 6. The target is then cast to FailedState, so a
        // wrong target throws ClassCastException.
        switch (this.kind) {
            case 5: {
                // getParentFragment returns null when the fragment is not nested, and instanceof
                // rejects null.
                Fragment parent = ((LiveChannelsFragment) this.target).getParentFragment();
                // Outside the tab shell there is no search to open.
                if (parent instanceof IptvFragment) {
                    ((IptvFragment) parent).showSearch(SearchScope.IPTV);
                }
                return;
            }
            default:
                ((FailedState) this.target).retry.invoke();
                return;
        }
    }
}
