/*
 * List row for a section header label; two headers are equal when their labels match, and the hash
 * is the label's own.
 */
package app.tv.ui;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderItem extends Row {
    public final String label;

    public HeaderItem(String label) {
        this.label = label;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof HeaderItem)) {
            return false;
        } else {
            HeaderItem item = (HeaderItem) other;
            return Intrinsics.areEqual(this.label, item.label);
        }
    }

    @Override
    public final int hashCode() {
        // A null label throws here.
        return this.label.hashCode();
    }

    @Override
    public final String toString() {
        return "Header(label=" + this.label + ")";
    }
}
