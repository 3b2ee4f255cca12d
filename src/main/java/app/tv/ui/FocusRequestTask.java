/*
 * A focus request that is queued and run later, which moves focus to one adapter position only if
 * its owner has not moved on. The constructor sets the mode: mode 0 targets a LiveChannelsFragment
 * and its channel list, and mode 1 targets a TvRecyclerView and the adapter it had when queued. On
 * run, the task first removes itself from the owner's pending collection and logs its age and
 * generations. It then requests focus only while the queued generation still matches, the view is
 * attached, and the recycler (mode 0) or adapter (mode 1) is the same object as before.
 */
package app.tv.ui;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velsafen.player.ui.TvRecyclerView;
import ui.binding.GuideBinding;

public final class FocusRequestTask implements Runnable {
    /**
     * 0 selects the fragment path; run sends every other value, including 1, down the list path.
     */
    public final int mode;
    public final Object target;
    public final Object view;
    /**
     * run subtracts this from SystemClock.uptimeMillis, so callers must pass a value from that
     * clock; queued at 1000 and run at 1250, the task logs ageMs=250.
     */
    public final long postedAt;
    // In list mode (mode 1) position holds the queued generation and generation holds the position.
    public final int position;
    public final int generation;

    public FocusRequestTask(LiveChannelsFragment fragment, RecyclerView recycler, long now, int position, int generation) {
        this.mode = 0;
        this.target = fragment;
        this.view = recycler;
        this.postedAt = now;
        this.position = position;
        this.generation = generation;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                {
                    LiveChannelsFragment fragment = (LiveChannelsFragment) this.target;
                    // Removing itself first keeps finished tasks out of the pending collection,
                    // whether or not focus is granted.
                    fragment.pendingFocusTasks.remove(this);
                    GuideBinding bindings = fragment.binding;
                    TvRecyclerView channelList = bindings != null ? bindings.channelList : null;
                    RecyclerView recycler = (RecyclerView) this.view;
                    // Compares by reference, so a null or recreated binding gives a different view
                    // and the request is dropped.
                    boolean sameView = channelList == recycler;
                    long ageMs = SystemClock.uptimeMillis() - this.postedAt;
                    int currentGen = fragment.focusGeneration;
                    boolean hasBinding = fragment.binding != null;
                    int pos = this.position;
                    int queuedGen = this.generation;
                    Log.i("OnyxLiveFocusQueue",
                            "execute ageMs=" + ageMs + " pos=" + pos + " queuedGen=" + queuedGen + " currentGen="
                            + currentGen + " binding=" + hasBinding + " sameView=" + sameView);
                    // Reads the fragment's current focusGeneration, so a task queued at generation
                    // 3 while the fragment is now at 4 gives focus to nothing.
                    if (sameView && queuedGen == fragment.focusGeneration && recycler.isAttachedToWindow()) {
                        // The lookup returns null for a position with no attached holder, for example
                        // one scrolled out of view, and then nothing gains focus.
                        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(pos);
                        if (holder != null) {
                            View itemView = holder.itemView;
                            if (itemView != null) {
                                itemView.requestFocus();
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    TvRecyclerView list = (TvRecyclerView) this.target;
                    list.pendingCallbacks.remove(this);
                    int listGeneration = list.generation;
                    int queuedGen = this.position;
                    boolean valid;
                    // The adapter is compared by reference as well, so a swapped adapter
                    // invalidates the request even when the generation matches.
                    if (queuedGen == listGeneration && list.isAttachedToWindow() && list.getAdapter() == (RecyclerView.Adapter) this.view) {
                        valid = true;
                    } else {
                        valid = false;
                    }
                    String diagnosticGroup = list.getDiagnosticGroup();
                    long ageMs = SystemClock.uptimeMillis() - this.postedAt;
                    int currentGen = list.generation;
                    int pos = this.generation;
                    Log.i("OnyxListFocusQueue",
                            "execute group=" + diagnosticGroup + " pos=" + pos + " ageMs=" + ageMs + " queuedGen="
                            + queuedGen + " currentGen=" + currentGen + " valid=" + valid);
                    if (valid) {
                        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
                        if (holder != null) {
                            View itemView = holder.itemView;
                            if (itemView != null) {
                                itemView.requestFocus();
                            }
                        }
                    }
                    return;
                }
        }
    }

    public FocusRequestTask(TvRecyclerView list, int queuedGeneration, RecyclerView.Adapter adapter, int position, long now) {
        this.mode = 1;
        this.target = list;
        this.position = queuedGeneration;
        this.view = adapter;
        this.generation = position;
        this.postedAt = now;
    }
}
