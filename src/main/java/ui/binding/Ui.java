package ui.binding;

import android.view.LayoutInflater;

/**
 * The title screen's views as StreamDetailActivity inflates and keeps them.
 */
public final class Ui extends StreamDetailBinding {
    public Ui(PlayerBinding binding) {
        super(binding);
    }

    public static Ui inflate(LayoutInflater inflater) {
        return new Ui(PlayerBinding.inflate(inflater));
    }
}
