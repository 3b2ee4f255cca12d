/*
 * Comparator with three orders chosen by variant. Variant 0 sorts EPG programmes by start time,
 * newest first. Variant 1 orders V0.n_2 values by their d, a, b and c fields. Any other variant
 * compares y2.f_2 values by field a in ascending order.
 */
package app.tv.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.velsafen.player.data.EpgProgram;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SortOrderComparator implements Comparator {
    public final int variant;

    public SortOrderComparator(int variant) {
        this.variant = variant;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.variant) {
            case 0:
                // Passing second before first reverses the order, so starts of 100 and 200 sort
                // with 200 first.
                return ComparisonsKt.compareValues(((EpgProgram) second).getStartEpoch(), ((EpgProgram) first).getStartEpoch());
            case 1:
                V0.n_2 task = (V0.n_2) first;
                V0.n_2 task2 = (V0.n_2) second;
                RecyclerView recyclerView = task.d;
                int i = 0;
                // Ordering in variant 1: an item whose d is null goes after one with d set. Then
                // an item with a true comes first. Then the larger b comes first, then the smaller
                // c. Items equal in all of these return 0.
                if ((recyclerView == null ? 1 : 0) != (task2.d == null ? 1 : 0)) {
                    if (recyclerView == null) {
                        return 1;
                    }
                } else {
                    boolean z = task.a;
                    if (z == task2.a) {
                        int i2 = task2.b - task.b;
                        if (i2 != 0) {
                            return i2;
                        }
                        int i3 = task.c - task2.c;
                        if (i3 != 0) {
                            i = i3;
                        }
                        return i;
                    }
                    if (!z) {
                        return 1;
                    }
                }
                return -1;
            default:
                return ComparisonsKt.compareValues(((y2.f_2) first).a, ((y2.f_2) second).a);
        }
    }
}
