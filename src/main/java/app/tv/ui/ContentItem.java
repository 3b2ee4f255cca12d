/*
 * List row for one content entry, identified by three strings: kind, id and name. Two items are
 * equal only when all three match under Intrinsics.areEqual, which also compares nulls.
 */
package app.tv.ui;

import kotlin.jvm.internal.Intrinsics;

public final class ContentItem extends Row {
    public final String itemKind;
    public final String itemId;
    public final String itemName;

    public ContentItem(String kind, String id, String name) {
        this.itemKind = kind;
        this.itemId = id;
        this.itemName = name;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ContentItem)) {
            return false;
        } else {
            ContentItem item = (ContentItem) other;
            if (!Intrinsics.areEqual(this.itemKind, item.itemKind)) {
                return false;
            } else if (!Intrinsics.areEqual(this.itemId, item.itemId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.itemName, item.itemName);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Mixes the string hashes as (kind*31 + id)*31 + name, so every field must be non-null
        // when a hash is taken.
        return (this.itemKind.hashCode() * 31 + this.itemId.hashCode()) * 31 + this.itemName.hashCode();
    }

    @Override
    public final String toString() {
        return "Item(kind=" + this.itemKind + ", id=" + this.itemId + ", name=" + this.itemName + ")";
    }
}
