package app.tv.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velsafen.player.ui.TvRecyclerView;

import java.util.Iterator;

/**
 * Buttons of HiddenFragment: action 0 switches range selection on or off, any other value restores
 * all hidden items.
 */
public final class RangeButtonListener implements View.OnClickListener {
    public final int action;
    public final HiddenFragment fragment;

    public RangeButtonListener(HiddenFragment hiddenFragment, int i) {
        this.action = i;
        this.fragment = hiddenFragment;
    }

    @Override
    public final void onClick(View view) {
        View view2;
        HiddenFragment hiddenFragment = this.fragment;
        switch (this.action) {
            case 0:
                U1.h_2.e(hiddenFragment, "this$0");
                // Both ends are reset to -1 so no earlier range survives into the new selection.
                if (!hiddenFragment.rangeActive) {
                    hiddenFragment.rangeActive = true;
                    hiddenFragment.rangeStart = -1;
                    hiddenFragment.rangeEnd = -1;
                    M0.h_2 itemCardBinding = hiddenFragment.binding;
                    U1.h_2.b(itemCardBinding);
                    ((Button) itemCardBinding.j).setText("Cancel range");
                    M0.h_2 itemCardBinding2 = hiddenFragment.binding;
                    U1.h_2.b(itemCardBinding2);
                    ((TextView) itemCardBinding2.m).setText("Select range: press OK on the first group.");
                    M0.h_2 itemCardBinding3 = hiddenFragment.binding;
                    U1.h_2.b(itemCardBinding3);
                    ((TextView) itemCardBinding3.m).setVisibility(0);
                    // Find the first group row to put focus on.
                    Iterable iterable = hiddenFragment.rows;
                    Iterator it = iterable.iterator();
                    int i = 0;
                    while (true) {
                        if (!it.hasNext()) {
                            // -1 means no group row exists, and focus is left unchanged.
                            i = -1;
                            break;
                        } else if (((Row) it.next()) instanceof GroupItem) {
                            break;
                        } else {
                            i++;
                        }
                    }
                    view2 = null;
                    if (i >= 0) {
                        M0.h_2 itemCardBinding4 = hiddenFragment.binding;
                        U1.h_2.b(itemCardBinding4);
                        // Only a row the list has currently bound has a holder; a scrolled-off
                        // group gets no focus.
                        V0.U_2 holder = ((TvRecyclerView) itemCardBinding4.k).F(i);
                        if (holder != null) {
                            view2 = holder.a;
                        }
                    }
                    if (view2 != null) {
                        view2.requestFocus();
                    }
                    return;
                } else {
                    // A second press cancels the range selection that is under way.
                    hiddenFragment.clearRange();
                    return;
                }
            default:
                U1.h_2.e(hiddenFragment, "this$0");
                // Restoring runs in a coroutine tied to the fragment's view lifecycle.
                c2.z_2.n(G.G_2.e(hiddenFragment.l()), null, new RestoreAllJob(hiddenFragment, null), 3);
                return;
        }
    }
}
