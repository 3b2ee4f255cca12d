/*
 * A list state for a load in progress. It carries the text to show, and two states with the same
 * text are equal.
 */
package app.tv.ui;

import common.ListState;

public final class LoadingState extends ListState {
    public final String text;

    public LoadingState(String text) {
        super();
        this.text = text;
    }
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoadingState that)) return false;
        // Equality and the hash both rest on text alone, keeping them consistent.
        if (!text.equals(that.text)) return false;
        return true;
    }
    @Override
    public final int hashCode() { return text.hashCode(); }
    @Override
    public final String toString() { return "Loading(text=" + text + ")"; }
}
