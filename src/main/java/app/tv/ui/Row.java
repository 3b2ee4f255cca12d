package app.tv.ui;

/**
 * A row of the hidden-items list: a section header, a group or a single hidden item.
 */
public abstract class Row {
}
