/*
 * Passes Media3 analytics events back to PlayerActivity: the latest bandwidth estimate and the
 * decoder name are stored on the activity, where the error handler logs the bandwidth. Decoder
 * start-up time and video format changes are written to the log.
 */
package app.tv.ui;

import android.util.Log;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;

import com.velsafen.player.ui.PlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerMetricsListener implements AnalyticsListener {
    public final PlayerActivity activity;

    public PlayerMetricsListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        // Overwritten on every estimate, so the activity keeps only the most recent bitrate
        // estimate.
        this.activity.bandwidth = bitrateEstimate;
    }

    @Override
    public final void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializationDurationMs) {
        Intrinsics.checkNotNullParameter(decoderName, "decoderName");
        // The decoder name is replaced each time a video decoder is initialized.
        this.activity.decoderName = decoderName;
        Log.i("OnyxPlayer", "decoder=" + decoderName + " init=" + initializationDurationMs + "ms");
    }

    @Override
    public final void onVideoInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation reuse) {
        Intrinsics.checkNotNullParameter(format, "format");
        String codec = format.codecs;
        // Falls back to the sample MIME type when the format carries no codecs string; the log
        // shows null if both are missing.
        if (codec == null) {
            codec = format.sampleMimeType;
        }
        Log.i("OnyxPlayer", "video=" + format.width + "x" + format.height + " bitrate=" + format.bitrate + " codec=" + codec);
    }
}
