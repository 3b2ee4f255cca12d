/*
 * Runs one of several small deferred actions, chosen by kind, on the object held in target. Each
 * branch casts target to the type its action needs, so a kind paired with the wrong target fails
 * with ClassCastException when run. Kinds 0 to 15 each have their own branch, and any other value
 * takes the default branch, which releases a video surface.
 */
package app.stream;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.ui.PlayerView;

import com.velsafen.player.stream.StreamDetailActivity;
import com.velsafen.player.ui.TvRecyclerView;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Intrinsics;

import activity.ActivityHost;
import activity.Deferred;
import analytics.PlayerHost;
import analytics.SessionCallback;
import analytics.SessionState;
import app.pool.ObjectPool;
import app.tv.ui.HomeFragment;
import codec.Countdown;
import controls.Refresher;
import controls.Toggler;
import fragment.HostFragment;
import fragment.ItemList;
import fragment.ViewOwner;
import idle.IdleTracker;
import idle.OwnerView;
import playback.Listener;
import refcount.RefCount;
import tasks.PendingTask;
import tasks.TaskCallback;
import tasks.TaskListener;
import ui.binding.OverlayBinding;
import video.SurfaceHolderState;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // kind is fixed at construction, so running the same task again repeats the same action on
        // the same target.
        switch (this.kind) {
            case 0: {
                StreamDetailActivity activity = (StreamDetailActivity) this.target;
                // Fails at once when target is null, before any field of the activity is read.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                PlaybackRequest upNext = activity.playbackRequest;
                // With no pending playback request nothing is prefetched.
                if (upNext != null) {
                    StreamProviders.prefetchAll(activity, upNext);
                }
                return;
            }
            case 1: {
                HostFragment hostFragment = (HostFragment) this.target;
                ViewOwner viewOwner = hostFragment.viewOwner;
                Bundle savedViewState = hostFragment.savedViewState;
                viewOwner.savedStateController.restore(savedViewState);
                // Clearing the bundle after restoring it means saved view state is applied only
                // once, even if this task runs again.
                hostFragment.savedViewState = null;
                return;
            }
            case 2: {
                Iterator it = ((ItemList) this.target).items.iterator();
                if (it.hasNext()) {
                    it.next();
                    throw null;
                }
                return;
            }
            case 3: {
                OverlayBinding binding = ((HomeFragment) this.target).getBinding();
                // The binding must exist, that is the fragment's view must still be created, or
                // this check throws.
                Intrinsics.checkNotNull(binding);
                View childAt = ((TvRecyclerView) binding.content).getChildAt(0);
                // getChildAt returns null when the list has no children yet, and focus then stays
                // where it is.
                if (childAt != null) {
                    childAt.requestFocus();
                }
                return;
            }
            case 4:
                ((Toggler) this.target).setActive(false);
                return;
            case 5:
                ((Refresher) this.target).refresh();
                return;
            case 6:
                ((PlayerView) this.target).invalidate();
                return;
            case 7: {
                PlayerHost playerHost = (PlayerHost) this.target;
                SessionState state = playerHost.currentState();
                // The release event is sent while listeners are still registered, so they receive
                // it before the listener set is released.
                playerHost.sendEvent(state, AnalyticsListener.EVENT_PLAYER_RELEASED, new SessionCallback(state));
                playerHost.listeners.release();
                return;
            }
            case 8: {
                IdleTracker idleTracker = (IdleTracker) this.target;
                // 300000 ms is five minutes; the counter is reset once the flag is set, so the
                // next idle period is measured from zero.
                if (idleTracker.idleMillis >= 300000L) {
                    ((OwnerView) idleTracker.host.view).idleReached = true;
                    idleTracker.idleMillis = 0L;
                }
                return;
            }
            case 9: {
                PendingTask pendingTask = (PendingTask) this.target;
                // cancelled also serves as a done flag, so the listener is notified at most once
                // per task.
                if (!pendingTask.cancelled) {
                    TaskListener taskListener = pendingTask.listener;
                    if (taskListener != null) {
                        taskListener.onTaskComplete(pendingTask.id);
                    }
                    // Removing the task from its queue and marking it cancelled makes any later
                    // run of it do nothing.
                    pendingTask.queue.pendingTasks.remove(pendingTask);
                    pendingTask.cancelled = true;
                }
                return;
            }
            case 10:
                ((TaskCallback) this.target).onFailure(null);
                return;
            case 11:
                ((ObjectPool) this.target).drain();
                return;
            case 12: {
                Countdown countdown = (Countdown) this.target;
                Object lock = countdown.lock;
                // The decrement and the check happen under the countdown's lock; the inner
                // synchronized on the same lock is reentrant and does not block.
                synchronized (lock) {
                    if (!countdown.shutDown) {
                        long remaining = countdown.remaining -= 1L;
                        // Example: remaining 1 becomes 0 and the countdown finishes; remaining 0
                        // becomes -1 and an error is stored instead of throwing.
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                IllegalStateException error = new IllegalStateException();
                                synchronized (countdown.lock) {
                                    countdown.error = error;
                                }
                            } else {
                                countdown.finish();
                            }
                        }
                    }
                }
                return;
            }
            case 13:
                ((ActivityHost) this.target).invalidateOptionsMenu();
                return;
            case 14: {
                Deferred deferred = (Deferred) this.target;
                Runnable runnable = deferred.action;
                if (runnable != null) {
                    // action is cleared only after it returns, so if it throws it stays set and
                    // runs again on the next call.
                    runnable.run();
                    deferred.action = null;
                }
                return;
            }
            case 15: {
                RefCount refCount = (RefCount) this.target;
                int count = refCount.count - 1;
                refCount.count = count;
                // Example: count 1 becomes 0 and the clock stops; count 0 becomes -1 and the
                // exception message is "-1".
                if (count <= 0) {
                    if (count < 0) {
                        throw new IllegalStateException(String.valueOf(refCount.count));
                    }
                    refCount.clock.stop();
                }
                return;
            }
            default: {
                SurfaceHolderState state = (SurfaceHolderState) this.target;
                Surface surface = state.surface;
                if (surface != null) {
                    // Detaching the output from every listener's player first keeps any player
                    // from drawing into a surface that is about to be released.
                    for (Listener listener : (CopyOnWriteArrayList<Listener>) state.listeners) {
                        listener.player.setVideoOutput(null);
                    }
                }
                SurfaceTexture surfaceTexture = state.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Clearing both fields makes a second run find nothing to release.
                state.surfaceTexture = null;
                state.surface = null;
                return;
            }
        }
    }
}
