/*
 * A list state for a failed load. It carries the message to show and an optional retry action, and
 * compares by value so two failures with the same text and retry are equal.
 */
package app.tv.ui;

import app.stream.ActionFunction;
import common.ListState;
import kotlin.jvm.functions.Function0;

import java.util.Objects;

public final class FailedState extends ListState {
    public final String text;
    public final Function0 retry;

    public FailedState(String text, ActionFunction retry) {
        super();
        this.text = text; this.retry = retry;
    }
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // The pattern match both checks the type and binds the other state, so the field
        // comparisons below need no cast.
        if (!(o instanceof FailedState that)) return false;
        if (!text.equals(that.text)) return false;
        // Objects.equals lets two null retry actions compare equal; text is compared with plain
        // equals.
        if (!Objects.equals(retry, that.retry)) return false;
        return true;
    }
    @Override
    public final int hashCode() { int result = text.hashCode();
        // A null retry adds 0, as equals accepts null.
        result = 31 * result + Objects.hashCode(retry);
        return result; }
    @Override
    public final String toString() { return "Failed(text=" + text + ", retry=" + retry + ")"; }
}
