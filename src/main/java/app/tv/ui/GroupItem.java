/*
 * List row that wraps one Db.GroupState; equality and hash go to the wrapped group, so two rows
 * are equal exactly when their groups are.
 */
package app.tv.ui;

import com.velsafen.player.data.Db;
import kotlin.jvm.internal.Intrinsics;

public final class GroupItem extends Row {
    public final Db.GroupState group;

    public GroupItem(Db.GroupState g) {
        this.group = g;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof GroupItem)) {
            return false;
        } else {
            GroupItem item = (GroupItem) other;
            return Intrinsics.areEqual(this.group, item.group);
        }
    }

    @Override
    public final int hashCode() {
        // The group must be non-null when a hash is taken.
        return this.group.hashCode();
    }

    @Override
    public final String toString() {
        return "Group(g=" + this.group + ")";
    }
}
