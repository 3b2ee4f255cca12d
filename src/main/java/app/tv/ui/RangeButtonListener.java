/*
 * Click listener for two buttons of HiddenFragment, chosen by action. Action 0 toggles
 * range-selection mode, and any other value launches restoreAll. Starting range mode resets both
 * range ends, relabels the button to cancel, shows a hint and moves focus to the first group row.
 * Pressing the button again while range mode is active calls clearRange instead.
 */
package app.tv.ui;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RangeButtonListener implements View.OnClickListener {
    public final int action;
    public final HiddenFragment fragment;

    public RangeButtonListener(HiddenFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        View target;
        HiddenFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The active flag decides whether this press starts range mode or cancels it.
                if (!fragment.getRangeActive()) {
                    fragment.setRangeActive(true);
                    // -1 marks both ends as not yet chosen, so the next OK press on a group sets
                    // the start.
                    fragment.setRangeStart(-1);
                    fragment.setRangeEnd(-1);
                    com.velsafen.player.databinding.FragmentHiddenBinding itemCardBinding = fragment.getBinding();
                    Intrinsics.checkNotNull(itemCardBinding);
                    itemCardBinding.rangeButton.setText("Cancel range");
                    com.velsafen.player.databinding.FragmentHiddenBinding itemCardBinding2 = fragment.getBinding();
                    Intrinsics.checkNotNull(itemCardBinding2);
                    itemCardBinding2.rangeHint.setText("Select range: press OK on the first group.");
                    com.velsafen.player.databinding.FragmentHiddenBinding itemCardBinding3 = fragment.getBinding();
                    Intrinsics.checkNotNull(itemCardBinding3);
                    itemCardBinding3.rangeHint.setVisibility(View.VISIBLE);
                    // Find the first group row to put focus on.
                    Iterable iterable = fragment.getRows();
                    Iterator it = iterable.iterator();
                    int groupPosition = 0;
                    while (true) {
                        if (!it.hasNext()) {
                            groupPosition = -1;
                            break;
                        } else if (((Row) it.next()) instanceof GroupItem) {
                            break;
                        } else {
                            groupPosition++;
                        }
                    }
                    target = null;
                    if (groupPosition >= 0) {
                        com.velsafen.player.databinding.FragmentHiddenBinding itemCardBinding4 = fragment.getBinding();
                        Intrinsics.checkNotNull(itemCardBinding4);
                        // findViewHolderForAdapterPosition returns null when that row is not
                        // currently laid out, so focus then stays where it was.
                        RecyclerView.ViewHolder holder = itemCardBinding4.recycler.findViewHolderForAdapterPosition(groupPosition);
                        if (holder != null) {
                            target = holder.itemView;
                        }
                    }
                    if (target != null) {
                        target.requestFocus();
                    }
                    return;
                } else {
                    fragment.clearRange();
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // restoreAll runs in the view lifecycle scope and is cancelled if the view is
                // destroyed first.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> RestoreAllJobKt.restoreAll(fragment, cont));
                return;
        }
    }
}
