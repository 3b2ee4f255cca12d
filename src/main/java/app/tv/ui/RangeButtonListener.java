package app.tv.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import com.velsafen.player.ui.TvRecyclerView;

import java.util.Iterator;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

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
                Intrinsics.checkNotNullParameter(hiddenFragment, "this$0");
                // Both ends are reset to -1 so no earlier range survives into the new selection.
                if (!hiddenFragment.getRangeActive()) {
                    hiddenFragment.setRangeActive(true);
                    hiddenFragment.setRangeStart(-1);
                    hiddenFragment.setRangeEnd(-1);
                    ui.layout.ItemCardBinding itemCardBinding = hiddenFragment.getBinding();
                    Intrinsics.checkNotNull(itemCardBinding);
                    ((Button) itemCardBinding.rangeButton).setText("Cancel range");
                    ui.layout.ItemCardBinding itemCardBinding2 = hiddenFragment.getBinding();
                    Intrinsics.checkNotNull(itemCardBinding2);
                    ((TextView) itemCardBinding2.rangeHint).setText("Select range: press OK on the first group.");
                    ui.layout.ItemCardBinding itemCardBinding3 = hiddenFragment.getBinding();
                    Intrinsics.checkNotNull(itemCardBinding3);
                    ((TextView) itemCardBinding3.rangeHint).setVisibility(View.VISIBLE);
                    // Find the first group row to put focus on.
                    Iterable iterable = hiddenFragment.getRows();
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
                        ui.layout.ItemCardBinding itemCardBinding4 = hiddenFragment.getBinding();
                        Intrinsics.checkNotNull(itemCardBinding4);
                        // Only a row the list has currently bound has a holder; a scrolled-off
                        // group gets no focus.
                        RecyclerView.ViewHolder holder = ((TvRecyclerView) itemCardBinding4.recycler).findViewHolderForAdapterPosition(i);
                        if (holder != null) {
                            view2 = holder.itemView;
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
                Intrinsics.checkNotNullParameter(hiddenFragment, "this$0");
                // Restoring runs in a coroutine tied to the fragment's view lifecycle.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(hiddenFragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> RestoreAllJobKt.restoreAll(hiddenFragment, cont));
                return;
        }
    }
}
