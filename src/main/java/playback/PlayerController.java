package playback;

import android.content.Context;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import app.net.HttpClients;

import com.velsafen.player.data.Prefs;

/**
 * The IPTV player's ExoPlayer: network reads go through the app's OkHttp client with the
 * User-Agent from Settings, local files through the default data source, and playback starts once
 * the buffer set in Settings is filled.
 */
public final class PlayerController {
    private final ExoPlayer player;

    public PlayerController(Context context) {
        // The User-Agent is read once here, so a later change in Settings only reaches controllers
        // built after it.
        OkHttpDataSource.Factory http = new OkHttpDataSource.Factory(HttpClients.INSTANCE.getDefault())
                .setUserAgent(Prefs.INSTANCE.getUserAgent());
        // DefaultDataSource sends http(s) URIs to the OkHttp factory and file, content and asset
        // URIs to its own sources.
        DefaultDataSource.Factory dataSource = new DefaultDataSource.Factory(context, http);
        // Settings edit the buffer needed to start (and restart after a stall); the buffer kept
        // ahead is at least that long.
        int bufferMs = Math.max(500, Prefs.INSTANCE.getBufferMs());
        // DefaultLoadControl requires the two start buffers to be at most min, and min to be at
        // most max. For example, a 200 ms setting becomes 500 ms to start and restart. A setting
        // above the defaults raises both min and max to that value.
        int minBufferMs = Math.max(DefaultLoadControl.DEFAULT_MIN_BUFFER_MS, bufferMs);
        int maxBufferMs = Math.max(DefaultLoadControl.DEFAULT_MAX_BUFFER_MS, minBufferMs);
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(minBufferMs, maxBufferMs, bufferMs, bufferMs)
                .build();
        this.player = new ExoPlayer.Builder(context)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(dataSource))
                .setLoadControl(loadControl)
                .build();
    }

    public final ExoPlayer getPlayer() {
        return player;
    }

    /** Replaces what is playing with url, starting startMs into it, and plays at once. */
    public final void play(String url, long startMs) {
        // A negative start position begins at 0.
        player.setMediaItem(MediaItem.fromUri(url), Math.max(0L, startMs));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    public final void release() {
        player.release();
    }
}
