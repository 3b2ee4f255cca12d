/*
 * Runs one of five deferred actions that kind selects, with target as the object to act on and
 * index as a row position, a height or a code. Kind 0 caps a scroll view's height. Kinds 1 to 3
 * move focus to a row of a recycler list and fall back when that row has no view holder yet. Any
 * other kind treats index as an audio focus change code: it updates the focus manager's state and,
 * through its callback, the player's play-when-ready.
 */
package app.stream;

import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsafen.player.stream.StreamPlayerActivity;
import com.velsafen.player.ui.PlayerActivity;
import com.velsafen.player.ui.TvRecyclerView;

import app.tv.ui.HiddenFragment;
import com.velsafen.player.databinding.FragmentHiddenBinding;
import androidx.media3.common.util.Log;
import player.FocusListener;
import player.FocusManager;
import player.PlayerEvents;
import player.PlayerHolder;
import kotlin.jvm.internal.Intrinsics;
import com.velsafen.player.databinding.ActivityPlayerBinding;

import java.util.Set;

public final class ScrollToPositionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;

    /**
     * The arguments come in the order index, kind, target, which differs from the field order, so
     * callers must pass the position first.
     */
    public ScrollToPositionRunnable(int index, int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view;
        View view2;
        View view3;
        View view4;
        int position = this.index;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                int session = StreamPlayerActivity.sessionId;
                ScrollView scroll = (ScrollView) obj;
                Intrinsics.checkNotNullParameter(scroll, "$scroll");
                // The height only ever shrinks. For index 300, a current height of 500 becomes
                // 300, while a height of 200 stays as it is; a view not yet laid out reports 0 and
                // is left alone.
                if (scroll.getHeight() > position) {
                    ViewGroup.LayoutParams layoutParams = scroll.getLayoutParams();
                    layoutParams.height = position;
                    scroll.setLayoutParams(layoutParams);
                    break;
                }
                break;
            case 1:
                RecyclerView recyclerView = (RecyclerView) obj;
                // findViewHolderForAdapterPosition returns null for a row that is not laid out,
                // and focus then falls back to the RecyclerView itself. The same fallback applies
                // when the item view refuses focus.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    view = holder.itemView;
                } else {
                    view = null;
                }
                if (view == null || !view.requestFocus()) {
                    recyclerView.requestFocus();
                }
                break;
            case 2:
                FragmentHiddenBinding itemCardBinding = ((HiddenFragment) obj).getBinding();
                // Throws when getBinding returns null instead of silently skipping the focus move.
                Intrinsics.checkNotNull(itemCardBinding);
                RecyclerView.ViewHolder holder2 = ((TvRecyclerView) itemCardBinding.recycler).findViewHolderForAdapterPosition(position);
                // When the row has no holder, focus is left unchanged in this kind, unlike kinds 1
                // and 3.
                if (holder2 != null && (view2 = holder2.itemView) != null) {
                    view2.requestFocus();
                    break;
                }
                break;
            case 3:
                Set set = PlayerActivity.dpadKeys;
                PlayerActivity playerActivity = (PlayerActivity) obj;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                ActivityPlayerBinding binding = playerActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RecyclerView.ViewHolder holder3 = binding.list.findViewHolderForAdapterPosition(position);
                if (holder3 != null && (view3 = holder3.itemView) != null) {
                    view3.requestFocus();
                    break;
                }
                ActivityPlayerBinding binding2 = playerActivity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The fallback is row 0. If that row has no holder either, focus stays where it
                // was.
                RecyclerView.ViewHolder holder4 = binding2.list.findViewHolderForAdapterPosition(0);
                if (holder4 != null && (view4 = holder4.itemView) != null) {
                    view4.requestFocus();
                    break;
                }
                break;
            default:
                FocusManager focusManager = ((FocusListener) obj).manager;
                focusManager.getClass();
                // Dispatches on the AudioManager focus codes. Both transient losses share the
                // outer else, a permanent loss abandons focus, a gain restores the state, and any
                // other code is only logged.
                if (position != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK && position != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    if (position != AudioManager.AUDIOFOCUS_LOSS) {
                        if (position != AudioManager.AUDIOFOCUS_GAIN) {
                            Log.w("AudioFocusManager", "Unknown focus change type: " + position);
                        } else {
                            // On gain the state is set before the player is updated, and the
                            // player keeps its current playWhenReady value.
                            focusManager.setFocusState(2);
                            PlayerEvents events = focusManager.callback;
                            if (events != null) {
                                PlayerHolder playerHolder = events.player;
                                playerHolder.updatePlayWhenReady(1, 1, playerHolder.playWhenReady());
                            }
                        }
                    } else {
                        // On a permanent loss the player is told first, then focus is abandoned
                        // and the state is set. With no callback only the last two steps run.
                        PlayerEvents events2 = focusManager.callback;
                        if (events2 != null) {
                            PlayerHolder playerHolder2 = events2.player;
                            playerHolder2.updatePlayWhenReady(-1, 2, playerHolder2.playWhenReady());
                        }
                        focusManager.abandonFocus();
                        focusManager.setFocusState(1);
                    }
                } else {
                    int focusState;
                    // Here index is one of the two transient codes. Ducking only sets state 4 and
                    // leaves the player untouched, while a plain transient loss also updates the
                    // player and sets state 3.
                    if (position != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        focusState = 4;
                    } else {
                        PlayerEvents events3 = focusManager.callback;
                        if (events3 != null) {
                            PlayerHolder playerHolder3 = events3.player;
                            playerHolder3.updatePlayWhenReady(0, 1, playerHolder3.playWhenReady());
                        }
                        focusState = 3;
                    }
                    focusManager.setFocusState(focusState);
                }
                break;
        }
    }
}
