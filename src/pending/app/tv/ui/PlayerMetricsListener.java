package app.tv.ui;

import android.util.Log;

import com.velsafen.player.ui.PlayerActivity;

/**
 * Copies bandwidth estimates and decoder name onto the activity for later error logs, and logs
 * video format changes.
 */
public final class PlayerMetricsListener implements T.b_2 {
    public final PlayerActivity activity;

    public PlayerMetricsListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void e(T.a_2 eventTime, int i, long j, long j2) {
        // Only the last bandwidth value is kept; it appears in the error log.
        this.activity.bandwidth = j2;
    }

    @Override
    public final void j(T.a_2 eventTime, String str, long j) {
        U1.h_2.e(str, "decoderName");
        this.activity.decoderName = str;
        Log.i("OnyxPlayer", "decoder=" + str + " init=" + j + "ms");
    }

    @Override
    public final void f(T.a_2 eventTime, K.s_2 format) {
        U1.h_2.e(format, "format");
        String str = format.j;
        // Falls back to the second format field when the first is null.
        if (str == null) {
            str = format.n;
        }
        Log.i("OnyxPlayer", "video=" + format.t + "x" + format.u + " bitrate=" + format.i + " codec=" + str);
    }
}
