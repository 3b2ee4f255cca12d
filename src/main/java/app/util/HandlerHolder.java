package app.util;

import android.os.Handler;

/**
 * Something that posts to a handler, for callbacks (DetailCallback's last kind) that take a pending
 * runnable back off it.
 */
public class HandlerHolder {
    /**
     * Set once at construction. Callbacks post runnables to it and remove them from it.
     */
    public final Handler handler;

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
