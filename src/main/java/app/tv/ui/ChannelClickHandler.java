/*
 * Handles three kinds of callback for the live channel list, chosen by the action number fixed at
 * construction: 0 handles a click on a channel row, 1 handles a long press, and any other value
 * reports whether a stream id is selected. It reads and changes the fragment's selectionMode,
 * focusedPosition, selectedChannels and channelAdapter, so it shares that state with
 * LiveChannelsFragment. A click outside selection mode plays the channel. In selection mode a
 * click toggles one id, or, when focusedPosition holds an anchor, adds every row from the anchor
 * to the clicked row and then reopens the selection dialog.
 */
package app.tv.ui;

import android.app.AlertDialog;

import com.velsafen.player.data.ChannelRow;
import com.velsafen.player.ui.PlayerActivity;

import app.stream.DialogClickListener;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChannelClickHandler extends Lambda<Object> implements Function1<Object, Object> {
    public final int action;
    public final LiveChannelsFragment fragment;

    public ChannelClickHandler(LiveChannelsFragment fragment, int action) {
        super(1);
        this.action = action;
        this.fragment = fragment;
    }

    /**
     * Returns Unit for the click and long-press actions, and a Boolean for the membership check.
     */
    @Override
    public final Object invoke(Object value) {
        LiveChannelsFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                ChannelRow clicked = (ChannelRow) value;
                Intrinsics.checkNotNullParameter(clicked, "row");
                // Takes the single-row path unless selection mode is on and an anchor position of
                // zero or more is set.
                if (!fragment.selectionMode || fragment.focusedPosition < 0) {
                    if (fragment.selectionMode) {
                        int streamId = clicked.getStreamId();
                        AbstractCollection selectedChannels = fragment.selectedChannels;
                        // remove returns false when the id was absent, so one call toggles it.
                        // With {5} selected, clicking 5 removes it and clicking 7 adds it.
                        if (!selectedChannels.remove(Integer.valueOf(streamId))) {
                            selectedChannels.add(Integer.valueOf(streamId));
                        }
                        ChannelAdapter channelAdapter = fragment.channelAdapter;
                        if (channelAdapter != null) {
                            // Redraws every row so the changed selection shows.
                            channelAdapter.notifyDataSetChanged();
                        } else {
                            // channelAdapter is unset until the fragment builds it, and reaching
                            // this line throws Kotlin's uninitialized-property exception; the
                            // throw null after it never runs.
                            Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
                            throw null;
                        }
                    } else {
                        // Outside selection mode the click plays the row's live stream.
                        fragment.startActivity(PlayerActivity.liveIntent(fragment.requireContext(), clicked.getStreamId()));
                    }
                } else {
                    ChannelAdapter adapter = fragment.channelAdapter;
                    if (adapter != null) {
                        // Only a position of zero or more below leads to a range being added.
                        int position = adapter.indexOfStreamId(clicked.getStreamId());
                        int anchor = fragment.focusedPosition;
                        // The anchor is cleared before the range is added, so the next click
                        // toggles single rows again; a clicked row that is not found also ends the
                        // range.
                        fragment.focusedPosition = -1;
                        if (position >= 0) {
                            ChannelAdapter rangeAdapter = fragment.channelAdapter;
                            if (rangeAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
                                throw null;
                            }
                            // Stream ids of all rows between the anchor and the chosen row, both included.
                            Object rangeIds;
                            if (anchor >= 0 && position >= 0) {
                                // The bounds are ordered, so the range works whichever end was
                                // picked first. With anchor 7 and position 3, subList(3, 8) covers
                                // rows 3 to 7, which is five ids.
                                Iterable iterable = (Iterable) ((ArrayList) rangeAdapter.items)
                                        .subList(Math.min(anchor, position), Math.max(anchor, position) + 1);
                                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                                rangeIds = list;
                                for (ChannelRow row : (Iterable<ChannelRow>) iterable) {
                                    list.add(Integer.valueOf(row.getStreamId()));
                                }
                            } else {
                                rangeIds = CollectionsKt.emptyList();
                            }
                            // addAll only adds, so a range can grow the selection but never remove
                            // ids from it.
                            fragment.selectedChannels.addAll((Collection) rangeIds);
                        }
                        ChannelAdapter currentAdapter = fragment.channelAdapter;
                        if (currentAdapter != null) {
                            currentAdapter.notifyDataSetChanged();
                            // After the range is applied, the list is redrawn and the selection
                            // dialog opens.
                            fragment.showSelectionDialog();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            case 1:
                ChannelRow pressed = (ChannelRow) value;
                Intrinsics.checkNotNullParameter(pressed, "row");
                // A long press in selection mode reopens the selection dialog instead of the row
                // menu.
                if (fragment.selectionMode) {
                    fragment.showSelectionDialog();
                } else {
                    // The first label follows the row's current favourite flag.
                    // DialogClickListener with code 2 and the pressed row receives the chosen
                    // index, which ranges from 0 to 4.
                    String[] options = {pressed.isFavorite() ? "Remove from favorites" : "Add to favorites", "Hide this channel", "Hide entire group", "Select multiple channels", "Select a range from here"};
                    new AlertDialog.Builder(fragment.requireContext()).setTitle(pressed.getName()).setItems((CharSequence[]) options, new DialogClickListener(fragment, 2, pressed)).show();
                }
                return Unit.INSTANCE;
            default:
                // Any other action treats the value as a stream id and answers whether
                // selectedChannels contains it.
                int streamId = ((Number) value).intValue();
                return Boolean.valueOf(fragment.selectedChannels.contains(Integer.valueOf(streamId)));
        }
    }
}
