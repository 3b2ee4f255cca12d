/*
 * Moves focus upward on a D-pad up press, with the behaviour chosen by mode. Mode 0 sends focus
 * from the list to the fragment's header text. Any other mode sends it to the current tab of an
 * enclosing IptvFragment. Only key-down events are acted on, so the matching key-up passes through
 * unhandled.
 */
package app.tv.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ui.binding.GuideBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the D-pad up key: in the channel list it moves focus to the header,
 * inside a search screen it moves focus to the currently selected result.
 */
public final class KeyNavListener implements View.OnKeyListener {
    public final int mode;
    public final LiveChannelsFragment owner;

    public KeyNavListener(LiveChannelsFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (mode) {
            case 0:
                {
                    LiveChannelsFragment liveChannelsFragment = this.owner;
                    Intrinsics.checkNotNullParameter(liveChannelsFragment, "this$0");
                    boolean handled;
                    // findFocus equal to the view means the view itself holds focus, not one of
                    // its children, so presses on a focused child row are left to normal
                    // navigation.
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP && view.findFocus() == view) {
                        GuideBinding guideBinding = liveChannelsFragment.binding;
                        Intrinsics.checkNotNull(guideBinding);
                        // The key counts as handled only if the header actually took focus;
                        // otherwise normal navigation goes on.
                        handled = guideBinding.headerText.requestFocus();
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            default:
                {
                    Fragment fragment = this.owner;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    boolean handled = false;
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        Fragment parent = fragment.getParentFragment();
                        // Outside a IptvFragment parent the key is not consumed.
                        IptvFragment iptvFragment = parent instanceof IptvFragment ? (IptvFragment) parent : null;
                        if (iptvFragment != null) {
                            View textView = (TextView) iptvFragment.getTabViews().get(iptvFragment.getCurrentTab());
                            if (textView != null) {
                                textView.requestFocus();
                            }
                            // The key is consumed whenever the parent is an IptvFragment, even
                            // when no tab view exists for the current tab.
                            handled = true;
                        }
                    }
                    return handled;
                }
        }
    }
}
