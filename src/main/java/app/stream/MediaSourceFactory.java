/*
 * Serves as a zero-argument callback whose job is chosen by index. Index 0 builds a small preview
 * ExoPlayer with no audio for the activity's current source, and any other index calls the
 * activity's showSettings(null) and returns Unit. The preview player fetches media through the
 * activity's OkHttp client, with the source's headers attached to each request.
 */
package app.stream;

import com.velsafen.player.stream.StreamPlayerActivity;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;

public final class MediaSourceFactory extends Lambda implements Function0 {

    public final int index;
    public final StreamPlayerActivity activity;

    public MediaSourceFactory(int index, StreamPlayerActivity activity) {
        // Arity 0 matches Function0.
        super(0);
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                final StreamPlayerActivity activity = this.activity;
                final Pair source = activity.sourceInfo;
                // With no source there is no player, so callers must handle a null result.
                if (source == null) {
                    return null;
                }
                final String link = (String) source.getFirst();
                final Map map = (Map) source.getSecond();
                final OkHttpClient client = activity.httpClient;
                final OkHttpDataSource.Factory okHttpDataSourceFactory = new OkHttpDataSource.Factory(client);
                // The header map from sourceInfo becomes the default request properties, so every
                // playlist and segment request carries it.
                okHttpDataSourceFactory.setDefaultRequestProperties(map);
                final ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(activity);
                final DefaultMediaSourceFactory sourceFactory = new DefaultMediaSourceFactory(activity);
                // The OkHttp-backed factory has to be installed before build(), because the media
                // source factory is fixed when the player is built.
                sourceFactory.setDataSourceFactory(okHttpDataSourceFactory);
                playerBuilder.setMediaSourceFactory(sourceFactory);
                final ExoPlayer player = playerBuilder.build();
                final TrackSelectionParameters parameters = player.getTrackSelectionParameters();
                parameters.getClass();
                final TrackSelectionParameters.Builder builder = parameters.buildUpon();
                // Lowest-bitrate selection applies among the tracks left after the size cap below.
                builder.setForceLowestBitrate(true);
                // A small preview is enough: at most 480 x 270, and no audio or text tracks.
                builder.setMaxVideoSize(480, 270);
                builder.setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, true);
                builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
                player.setTrackSelectionParameters(builder.build());
                // The MIME type is always HLS.
                final MediaItem mediaItem = new MediaItem.Builder().setUri(link).setMimeType("application/x-mpegURL").build();

                // The player is returned unprepared, so the caller must call prepare() before
                // anything loads and release() when done.
                player.setMediaItem(mediaItem);
                return player;
            default:
                this.activity.showSettings(null);
                return Unit.INSTANCE;
        }
    }
}
