package app.tv.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsafen.player.data.ChannelRow;

import com.velsafen.player.databinding.FragmentEpgBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Callbacks of the guide grid: mode 0 gets the grid's vertical scroll in pixels and scrolls the
 * channel column to the same place (its rows are as tall as the grid's); mode 1 gets the chosen
 * row's channel and plays it.
 */
public final class EpgCallback extends Lambda<Unit> implements Function1<Object, Unit> {
    public final EpgFragment fragment;
    public final int mode;

    public EpgCallback(EpgFragment fragment, int mode) {
        super(1);
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final Unit invoke(Object value) {
        EpgFragment fragment = this.fragment;
        // Mode 0 values must be Integer and mode 1 values ChannelRow, or the cast throws.
        if (mode == 0) {
            FragmentEpgBinding binding = fragment.binding;
            // The callback can arrive after the view is gone; then nothing is done.
            if (binding == null) {
                return Unit.INSTANCE;
            }
            int scrollY = (Integer) value;
            int rowHeight = binding.programList.getRowHeight();
            RecyclerView.LayoutManager manager = binding.channelList.getLayoutManager();
            // With 100 px rows, a scrollY of 250 puts row 2 at the top, shifted up by 50 px,
            // matching the grid. A row height of 0 would divide by zero, so nothing scrolls until
            // it is known.
            if (manager instanceof LinearLayoutManager && rowHeight > 0) {
                ((LinearLayoutManager) manager).scrollToPositionWithOffset(scrollY / rowHeight, -(scrollY % rowHeight));
            }
        } else {
            fragment.openChannel((ChannelRow) value);
        }
        return Unit.INSTANCE;
    }
}
