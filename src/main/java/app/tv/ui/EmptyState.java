/*
 * List state that carries the message to show when a list has no items; equality and hashing use
 * only the text, so two instances with the same message compare equal.
 */
package app.tv.ui;

import common.ListState;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyState extends ListState {
    public final String text;

    public EmptyState(String text) {
        this.text = text;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EmptyState)) {
            return false;
        }
        EmptyState state = (EmptyState) other;
        if (Intrinsics.areEqual(this.text, state.text)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // text must be non-null, because hashCode calls it directly.
        return this.text.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Empty(text=" + this.text + ")";
    }
}
