/*
 * Exposes two calls to JavaScript running in a WebView: alive sets the activity's timedOut flag to
 * true, and progress forwards a position and duration to the activity.
 */
package app.stream;

import android.webkit.JavascriptInterface;

import com.velsafen.player.stream.StreamPlayerActivity;

public final class PlayerJsBridge {
    public final StreamPlayerActivity activity;

    public PlayerJsBridge(StreamPlayerActivity activity2) {
        this.activity = activity2;
    }

    @JavascriptInterface
    public final void alive() {
        this.activity.timedOut = true;
    }

    @JavascriptInterface
    public final void progress(double position, double duration) {
        // Bridge methods run on a WebView background thread, so the report is posted to
        // mainHandler before it touches the activity.
        this.activity.mainHandler.post(new ProgressReporter(position, this.activity, duration));
    }
}
