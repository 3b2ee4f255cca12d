package app.tv.ui;

import android.util.Log;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;

import com.velsafen.player.ui.PlayerActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Copies bandwidth estimates and decoder name onto the activity for later error logs, and logs
 * video format changes.
 */
public final class PlayerMetricsListener implements AnalyticsListener {
    public final PlayerActivity activity;

    public PlayerMetricsListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void onBandwidthEstimate(EventTime eventTime, int i, long j, long j2) {
        // Only the last bandwidth value is kept; it appears in the error log.
        this.activity.bandwidth = j2;
    }

    @Override
    public final void onVideoDecoderInitialized(EventTime eventTime, String str, long j) {
        Intrinsics.checkNotNullParameter(str, "decoderName");
        this.activity.decoderName = str;
        Log.i("OnyxPlayer", "decoder=" + str + " init=" + j + "ms");
    }

    @Override
    public final void onVideoInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation reuse) {
        Intrinsics.checkNotNullParameter(format, "format");
        String str = format.codecs;
        // Falls back to the second format field when the first is null.
        if (str == null) {
            str = format.sampleMimeType;
        }
        Log.i("OnyxPlayer", "video=" + format.width + "x" + format.height + " bitrate=" + format.bitrate + " codec=" + str);
    }
}
