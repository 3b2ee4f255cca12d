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

/**
 * Channel list callback: action 0 is a click, 1 a long press, any other value asks whether a
 * stream id is selected.
 */
public final class ChannelClickHandler extends Lambda<Object> implements Function1<Object, Object> {
    public final int action;
    public final LiveChannelsFragment fragment;

    public ChannelClickHandler(LiveChannelsFragment liveChannelsFragment, int i) {
        super(1);
        this.action = i;
        this.fragment = liveChannelsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        LiveChannelsFragment liveChannelsFragment = this.fragment;
        switch (this.action) {
            case 0:
                ChannelRow channelRow = (ChannelRow) obj;
                Intrinsics.checkNotNullParameter(channelRow, "row");
                // A focused anchor of 0 or more in selection mode means this click closes a range.
                if (!liveChannelsFragment.selectionMode || liveChannelsFragment.focusedPosition < 0) {
                    if (liveChannelsFragment.selectionMode) {
                        int streamId = channelRow.getStreamId();
                        AbstractCollection selectedChannels = liveChannelsFragment.selectedChannels;
                        // A failed remove means the id was not yet selected, so the click toggles
                        // it.
                        if (!selectedChannels.remove(Integer.valueOf(streamId))) {
                            selectedChannels.add(Integer.valueOf(streamId));
                        }
                        ChannelAdapter channelAdapter = liveChannelsFragment.channelAdapter;
                        if (channelAdapter != null) {
                            channelAdapter.notifyDataSetChanged();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
                            throw null;
                        }
                    } else {
                        // Outside selection mode a click starts playback of the channel.
                        liveChannelsFragment.startActivity(PlayerActivity.liveIntent(liveChannelsFragment.requireContext(), channelRow.getStreamId()));
                    }
                } else {
                    ChannelAdapter channelAdapter2 = liveChannelsFragment.channelAdapter;
                    if (channelAdapter2 != null) {
                        int indexOfStreamId = channelAdapter2.indexOfStreamId(channelRow.getStreamId());
                        int i = liveChannelsFragment.focusedPosition;
                        // The anchor is cleared before use, so each range takes exactly one click
                        // after it is set.
                        liveChannelsFragment.focusedPosition = -1;
                        // A channel no longer in the adapter ends the range without adding ids.
                        if (indexOfStreamId >= 0) {
                            ChannelAdapter rangeAdapter = liveChannelsFragment.channelAdapter;
                            if (rangeAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
                                throw null;
                            }
                            // Stream ids of all rows between the anchor and the chosen row, both included.
                            Object rangeIds;
                            if (i >= 0 && indexOfStreamId >= 0) {
                                Iterable iterable = (Iterable) ((ArrayList) rangeAdapter.items)
                                        .subList(Math.min(i, indexOfStreamId), Math.max(i, indexOfStreamId) + 1);
                                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                                rangeIds = list;
                                for (ChannelRow row : (Iterable<ChannelRow>) iterable) {
                                    list.add(Integer.valueOf(row.getStreamId()));
                                }
                            } else {
                                rangeIds = CollectionsKt.emptyList();
                            }
                            // Ranges are only added; ids selected earlier stay selected.
                            liveChannelsFragment.selectedChannels.addAll((Collection) rangeIds);
                        }
                        ChannelAdapter channelAdapter3 = liveChannelsFragment.channelAdapter;
                        if (channelAdapter3 != null) {
                            channelAdapter3.notifyDataSetChanged();
                            // After a range the selection dialog opens at once to act on it.
                            liveChannelsFragment.showSelectionDialog();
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
                ChannelRow channelRow2 = (ChannelRow) obj;
                Intrinsics.checkNotNullParameter(channelRow2, "row");
                if (liveChannelsFragment.selectionMode) {
                    liveChannelsFragment.showSelectionDialog();
                } else {
                    // The order of these entries fixes the index that DialogClickListener mode 2
                    // receives.
                    String[] strArr = {channelRow2.isFavorite() ? "Remove from favorites" : "Add to favorites", "Hide this channel", "Hide entire group", "Select multiple channels", "Select a range from here"};
                    new AlertDialog.Builder(liveChannelsFragment.requireContext()).setTitle(channelRow2.getName()).setItems((CharSequence[]) strArr, new DialogClickListener(liveChannelsFragment, 2, channelRow2)).show();
                }
                return Unit.INSTANCE;
            default:
                int intValue = ((Number) obj).intValue();
                // Boxed to Integer so the lookup matches the Integer ids in the set.
                return Boolean.valueOf(liveChannelsFragment.selectedChannels.contains(Integer.valueOf(intValue)));
        }
    }
}
