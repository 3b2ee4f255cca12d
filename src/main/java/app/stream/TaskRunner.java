/*
 * Runs one of three jobs from a single Runnable, picked by mode. Mode 0 ticks a "Play in N"
 * countdown once per second on the activity's mainHandler. Mode 1 hands the state object to a
 * method of the payload. Any other mode drains a task queue. The two-argument constructor always
 * selects mode 2, with the queue as state and the first task as payload. In that mode payload is
 * replaced by each next task.
 */
package app.stream;

import android.widget.TextView;

import com.velsafen.player.stream.StreamPlayerActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public final class TaskRunner implements Runnable {
    public final Object state;
    public final int mode;
    public Object payload;

    public TaskRunner(g2.h_2 queue, Runnable task) {
        this.mode = 2;
        this.state = queue;
        this.payload = task;
    }

    public TaskRunner(Object payload, int mode, Object state) {
        this.mode = mode;
        this.payload = payload;
        this.state = state;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                StreamPlayerActivity streamPlayerActivity = (StreamPlayerActivity) this.payload;
                // A cleared pickerPanel stops the countdown without rescheduling.
                if (streamPlayerActivity.pickerPanel != null) {
                    TextView textView = (TextView) this.state;
                    StringBuilder sb = new StringBuilder("Play in ");
                    sb.append(streamPlayerActivity.countdown);
                    textView.setText(sb.toString());
                    // Shows the current value, then decrements it, so a countdown of 3 displays 3,
                    // 2, 1, 0 before playNextEpisode runs.
                    int shown = streamPlayerActivity.countdown;
                    streamPlayerActivity.countdown = shown - 1;
                    if (shown > 0) {
                        // Reposting this same runner keeps the same TextView and activity for
                        // every tick.
                        streamPlayerActivity.mainHandler.postDelayed(this, 1000);
                        return;
                    } else {
                        streamPlayerActivity.playNextEpisode();
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                ((c2.e) this.payload).e((d2.c_2) this.state);
                return;
            default:
                // Runs queued tasks, yielding to the dispatcher after every 16
                int count = 0;
                while (true) {
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable th) {
                        // A throwing task is reported to the coroutine exception handler, and the
                        // loop goes on with the next task.
                        CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, th);
                    }
                    g2.h_2 queue = (g2.h_2) this.state;
                    Runnable runnable = queue.L();
                    // A null from the queue ends the loop because nothing is left to run.
                    if (runnable != null) {
                        this.payload = runnable;
                        count++;
                        // count is never reset. The check first runs once 16 follow-up tasks have
                        // been taken, with the 17th pending, and then before every further task
                        // until it passes. When it passes, this runner is handed back to the
                        // dispatcher with the queue and returns, keeping the pending task as
                        // payload.
                        if (count >= 16) {
                            c2.t_2 dispatcher = queue.j;
                            if (dispatcher.J()) {
                                dispatcher.I(queue, this);
                                return;
                            }
                        }
                    } else {
                        return;
                    }
                }
        }
    }
}
