/*
 * Wraps a media3 Renderer so that subtitle timing can be shifted at render time. Every Renderer
 * method passes its arguments unchanged to the wrapped instance, except render(), which subtracts
 * the static offset held by StreamPlayerActivity from the playback position. The offset is read
 * again on each render() call, so a change takes effect from the next rendering pass without
 * rebuilding the renderer. The player drives the order of lifecycle calls, and this class keeps no
 * state besides the wrapped renderer.
 */
package app.stream;

import androidx.media3.common.Format;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.MediaClock;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.RendererConfiguration;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.SampleStream;

import com.velsafen.player.stream.StreamPlayerActivity;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

/**
 * A renderer that hands every call to the renderer it wraps, except that render() gets the position
 * moved back by the subtitle timing offset.
 */
public final class ForwardingPlayer implements Renderer {
    /**
     * The wrapped renderer, which receives every call; its track type, capabilities, clock and
     * name are reported as this wrapper's own.
     */
    public final Renderer delegate;

    public ForwardingPlayer(Renderer delegate) {
        this.delegate = delegate;
    }

    /**
     * The null checks throw before the wrapped renderer is touched; positionUs, startPositionUs
     * and offsetUs pass through without the subtitle offset.
     */
    @Override
    public final void enable(RendererConfiguration configuration, Format[] formats, SampleStream stream, long positionUs, boolean joining, boolean mayRenderStartOfStream, long startPositionUs, long offsetUs, MediaSource.MediaPeriodId mediaPeriodId) throws ExoPlaybackException {
        Intrinsics.checkNotNullParameter(configuration, "");
        Intrinsics.checkNotNullParameter(stream, "");
        Intrinsics.checkNotNullParameter(mediaPeriodId, "");
        this.delegate.enable(configuration, formats, stream, positionUs, joining, mayRenderStartOfStream, startPositionUs, offsetUs, mediaPeriodId);
    }

    @Override
    public final void setCurrentStreamFinal() {
        this.delegate.setCurrentStreamFinal();
    }

    @Override
    public final int getTrackType() {
        return this.delegate.getTrackType();
    }

    @Override
    public final boolean hasReadStreamToEnd() {
        return this.delegate.hasReadStreamToEnd();
    }

    @Override
    public final boolean isCurrentStreamFinal() {
        return this.delegate.isCurrentStreamFinal();
    }

    @Override
    public final void maybeThrowStreamError() throws IOException {
        this.delegate.maybeThrowStreamError();
    }

    @Override
    public final void disable() {
        this.delegate.disable();
    }

    @Override
    public final void reset() {
        this.delegate.reset();
    }

    /**
     * Reports the wrapped renderer's reading position as it stands, without adding the offset
     * back.
     */
    @Override
    public final long getReadingPositionUs() {
        return this.delegate.getReadingPositionUs();
    }

    @Override
    public final boolean isReady() {
        return this.delegate.isReady();
    }

    /**
     * Seek positions are forwarded unshifted; render() is the only method that applies the offset.
     */
    @Override
    public final void resetPosition(long positionUs) throws ExoPlaybackException {
        this.delegate.resetPosition(positionUs);
    }

    @Override
    public final boolean isEnded() {
        return this.delegate.isEnded();
    }

    /**
     * Returning the wrapped clock means a renderer that supplies the media clock keeps doing so
     * through this wrapper.
     */
    @Override
    public final MediaClock getMediaClock() {
        return this.delegate.getMediaClock();
    }

    /**
     * Index, player id and clock are passed on so that the wrapped renderer is set up exactly as
     * the player sees this wrapper.
     */
    @Override
    public final void init(int index, PlayerId playerId, Clock clock) {
        Intrinsics.checkNotNullParameter(playerId, "");
        Intrinsics.checkNotNullParameter(clock, "");
        this.delegate.init(index, playerId, clock);
    }

    @Override
    public final int getState() {
        return this.delegate.getState();
    }

    @Override
    public final void start() throws ExoPlaybackException {
        this.delegate.start();
    }

    @Override
    public final void stop() {
        this.delegate.stop();
    }

    /**
     * Example: with positionUs 10,000,000 and an offset of 500,000, the wrapped renderer is asked
     * to render at 9,500,000, half a second behind the player clock; a negative offset moves it
     * ahead instead. elapsedRealtimeUs is passed on unchanged.
     */
    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException {
        // the position is shifted by a fixed offset before it is forwarded
        this.delegate.render(positionUs - StreamPlayerActivity.subtitleOffsetUs, elapsedRealtimeUs);
    }

    @Override
    public final void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        this.delegate.handleMessage(messageType, message);
    }

    /**
     * offsetUs is passed through as given; the subtitle offset does not enter stream replacement.
     */
    @Override
    public final void replaceStream(Format[] formats, SampleStream stream, long startPositionUs, long offsetUs, MediaSource.MediaPeriodId mediaPeriodId) throws ExoPlaybackException {
        Intrinsics.checkNotNullParameter(stream, "");
        Intrinsics.checkNotNullParameter(mediaPeriodId, "");
        this.delegate.replaceStream(formats, stream, startPositionUs, offsetUs, mediaPeriodId);
    }

    @Override
    public final void setTimeline(Timeline value) {
        this.delegate.setTimeline(value);
    }

    @Override
    public final RendererCapabilities getCapabilities() {
        return this.delegate.getCapabilities();
    }

    @Override
    public final SampleStream getStream() {
        return this.delegate.getStream();
    }

    @Override
    public final String getName() {
        return this.delegate.getName();
    }

    /**
     * Receives the unshifted position, unlike render().
     */
    @Override
    public final long getDurationToProgressUs(long positionUs, long elapsedRealtimeUs) {
        return this.delegate.getDurationToProgressUs(positionUs, elapsedRealtimeUs);
    }

    @Override
    public final void setPlaybackSpeed(float currentPlaybackSpeed, float targetPlaybackSpeed) throws ExoPlaybackException {
        this.delegate.setPlaybackSpeed(currentPlaybackSpeed, targetPlaybackSpeed);
    }

    @Override
    public final void enableMayRenderStartOfStream() {
        this.delegate.enableMayRenderStartOfStream();
    }

    @Override
    public final void release() {
        this.delegate.release();
    }
}
