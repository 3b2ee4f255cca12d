package app.tv.ui;

import android.widget.LinearLayout;

import app.binding.RowBinding;

public final class BindingHolder extends V0.U_2 {
    public final RowBinding binding;

    public BindingHolder(RowBinding binding) {
        // The root is cast to LinearLayout, so a binding whose root is any other view type fails
        // here with a ClassCastException.
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
