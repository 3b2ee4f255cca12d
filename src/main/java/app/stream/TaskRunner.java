package app.stream;

import android.widget.TextView;

import com.velsafen.player.stream.StreamPlayerActivity;

/**
 * The mode chooses the behaviour. The two-argument constructor always uses mode 2, where payload
 * is the current task and state is the queue.
 */
public final class TaskRunner implements Runnable {
    public final Object state;
    public final int mode;
    public Object payload;

    public TaskRunner(g2.h_2 queue, Runnable obj) {
        this.mode = 2;
        this.state = queue;
        this.payload = obj;
    }

    public TaskRunner(Object obj, int i, Object obj2) {
        this.mode = i;
        this.payload = obj;
        this.state = obj2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                StreamPlayerActivity streamPlayerActivity = (StreamPlayerActivity) this.payload;
                // A cleared pendingNext stops the countdown without rescheduling.
                if (streamPlayerActivity.pickerPanel != null) {
                    TextView textView = (TextView) this.state;
                    StringBuilder sb = new StringBuilder("Play in ");
                    sb.append(streamPlayerActivity.countdown);
                    textView.setText(sb.toString());
                    // Shows the current value, then decrements it, so a countdown of 3 displays 3,
                    // 2, 1, 0 before playNext runs.
                    int i = streamPlayerActivity.countdown;
                    streamPlayerActivity.countdown = i - 1;
                    if (i > 0) {
                        streamPlayerActivity.handler.postDelayed(this, 1000);
                        return;
                    } else {
                        streamPlayerActivity.playNext();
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
                        // An exception from one task is reported and does not stop the queue.
                        c2.z_2.j(K1.j_2.h, th);
                    }
                    g2.h_2 queue = (g2.h_2) this.state;
                    Runnable runnable = queue.L();
                    if (runnable != null) {
                        this.payload = runnable;
                        count++;
                        // After 16 tasks it re-dispatches itself when the dispatcher allows, so
                        // one run cannot hold the thread indefinitely. Otherwise it keeps
                        // draining.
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
