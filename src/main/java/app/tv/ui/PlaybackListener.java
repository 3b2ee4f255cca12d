/*
 * Reacts to player errors and playback-state changes for PlayerActivity, reading and updating its
 * retry policy, kind, catch-up channel id and timeshift flag. Each error is logged with its HTTP
 * status, video size, attempt count and bandwidth. It is then either recovered in place by
 * returning to the live edge, or mapped to a message for onStreamError. State changes track
 * buffering, record when a live connection became ready, and on end choose between retrying,
 * switching to timeshift, stopping, replaying the catch-up channel, playing the next episode or
 * finishing the activity. The activity's controller must be initialized before any event arrives,
 * or an uninitialized-property exception is thrown.
 */
package app.tv.ui;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;

import com.velsafen.player.data.Prefs;
import com.velsafen.player.ui.PlayerActivity;

import java.util.Set;

import com.velsafen.player.databinding.ActivityPlayerBinding;
import playback.PlayerController;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import playback.ReconnectAction;
import playback.RetryPolicy;

public final class PlaybackListener implements Player.Listener {
    public final PlayerActivity activity;

    public PlaybackListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Set dpadKeys = PlayerActivity.dpadKeys;
        PlayerActivity playerActivity = this.activity;
        playerActivity.getClass();
        // Walk the error's cause chain and take the first HTTP response error
        java.util.Iterator it = SequencesKt.filter(SequencesKt.generateSequence((Throwable) error, (Function1<Throwable, Throwable>) Throwable::getCause), e -> e instanceof HttpDataSource.InvalidResponseCodeException).iterator();
        // Null when no exception in the chain is an HTTP response-code error, so httpCode is null
        // for network or decoder errors.
        HttpDataSource.InvalidResponseCodeException errorDetail = (HttpDataSource.InvalidResponseCodeException) (!it.hasNext() ? null : it.next());
        Integer httpCode = errorDetail != null ? errorDetail.responseCode : null;
        String errorCodeName = error.getErrorCodeName();
        RetryPolicy retryPolicy = playerActivity.retryPolicy;
        int attempts = retryPolicy.attempts;
        String kind = playerActivity.kind;
        PlayerController playerController = playerActivity.controller;
        if (playerController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controller");
            throw null;
        }
        ExoPlayer player = playerController.getPlayer();
        Format videoFormat = player.getVideoFormat();
        // Width and height are null until the player has a video format, and the log shows
        // "nullxnull".
        Integer videoWidth = videoFormat != null ? Integer.valueOf(videoFormat.width) : null;
        PlayerController playerController2 = playerActivity.controller;
        if (playerController2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controller");
            throw null;
        }
        ExoPlayer player2 = playerController2.getPlayer();
        Format videoFormat2 = player2.getVideoFormat();
        Integer videoHeight = videoFormat2 != null ? Integer.valueOf(videoFormat2.height) : null;
        long bandwidth = playerActivity.bandwidth;
        Log.w("OnyxPlayer", "error " + errorCodeName + " http=" + httpCode + " attempts=" + attempts + " kind=" + kind + " video=" + videoWidth + "x" + videoHeight + " bandwidth=" + bandwidth);
        // Handles falling behind the live window on plain live playback (negative
        // catchupChannelId) only on the first occurrence, with zero attempts. It recovers silently
        // instead of showing an error; a later occurrence with attempts above zero falls through
        // to the message path.
        if (Intrinsics.areEqual(playerActivity.kind, "live") && playerActivity.catchupChannelId < 0 && error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW && retryPolicy.attempts == 0) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            retryPolicy.reset(elapsedRealtime, false);
            retryPolicy.lastAttemptMillis = elapsedRealtime;
            // Clearing stableSinceMillis makes a quick end after this recovery measure its time
            // from lastAttemptMillis.
            retryPolicy.stableSinceMillis = 0L;
            PlayerController playerController3 = playerActivity.controller;
            if (playerController3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
            ExoPlayer basePlayer = playerController3.getPlayer();
            basePlayer.getClass();
            // Seeks to the current item's default position (the live edge), then prepares again.
            basePlayer.seekToDefaultPosition();
            PlayerController playerController4 = playerActivity.controller;
            if (playerController4 != null) {
                playerController4.getPlayer().prepare();
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
        }
        // 401 and 403 keep the default text, 404 means not found, and 429, 458 and 509 mean the
        // connection limit. Anything else, including a null httpCode, counts as a dropped
        // connection.
        String message = "Provider refused the stream";
        if (!((httpCode != null && httpCode.intValue() == 401) || (httpCode != null && httpCode.intValue() == 403))) {
            if (httpCode != null && httpCode.intValue() == 404) {
                message = "Stream not found on the provider";
            } else if ((httpCode != null && httpCode.intValue() == 429) || ((httpCode != null && httpCode.intValue() == 458) || (httpCode != null && httpCode.intValue() == 509))) {
                message = "Provider connection limit reached";
            } else {
                message = "Connection dropped";
            }
        }
        // The flag is true only for plain live playback with 401 or 403, or with 404 while
        // useTimeshift is on. For example, a 404 on live without timeshift passes false.
        playerActivity.onStreamError(message, Intrinsics.areEqual(playerActivity.kind, "live") && playerActivity.catchupChannelId < 0 && ((httpCode != null && httpCode.intValue() == 401) || ((httpCode != null && httpCode.intValue() == 403) || (httpCode != null && httpCode.intValue() == 404 && playerActivity.useTimeshift))));
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        Integer nextChannel;
        PlayerActivity playerActivity = this.activity;
        // STATE_BUFFERING sets buffering; any other state clears it.
        playerActivity.buffering = state == Player.STATE_BUFFERING;
        RetryPolicy retryPolicy = playerActivity.retryPolicy;
        if (state == Player.STATE_READY) {
            // The ready handling for plain live playback differs from catch-up, VOD and episodes,
            // which reset the playback state instead.
            if (Intrinsics.areEqual(playerActivity.kind, "live") && playerActivity.catchupChannelId < 0) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                retryPolicy.connected = true;
                // The stable and start times are set only while they are still zero, so later
                // READY events keep the first timestamps. errorSinceMillis is set to -1 on each
                // ready.
                if (retryPolicy.stableSinceMillis == 0) {
                    retryPolicy.stableSinceMillis = elapsedRealtime;
                }
                if (retryPolicy.startMillis == 0) {
                    retryPolicy.startMillis = elapsedRealtime;
                }
                retryPolicy.errorSinceMillis = -1L;
                // After a reconnect (attempts above zero) the status text stays up, and the hide
                // timer restarts at 4 s. Removing the earlier callback first stops an older post
                // from hiding the controls early.
                if (retryPolicy.attempts > 0) {
                    ActivityPlayerBinding activityPlayerBinding = playerActivity.binding;
                    if (activityPlayerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    activityPlayerBinding.statusLabel.setText("Stream connected. Checking stability…");
                    playerActivity.setControlsVisible(true);
                    Handler handler = playerActivity.handler;
                    Runnable runnable = playerActivity.hideControlsRunnable;
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 4000L);
                } else {
                    playerActivity.updateProgramLabel();
                    playerActivity.showControlsBriefly();
                }
            } else {
                playerActivity.resetPlaybackState();
                playerActivity.updateProgramLabel();
                playerActivity.showControlsBriefly();
            }
        }
        if (state == Player.STATE_ENDED) {
            if (Intrinsics.areEqual(playerActivity.kind, "live") && playerActivity.catchupChannelId < 0) {
                long now = SystemClock.elapsedRealtime();
                boolean timeshift = playerActivity.useTimeshift;
                long stableSince = retryPolicy.stableSinceMillis;
                // Falls back to the last attempt time when no stable time is recorded, for example
                // just after the behind-live-window recovery.
                if (stableSince <= 0) {
                    stableSince = retryPolicy.lastAttemptMillis;
                }
                // An end within 15 s of starting tries TS once; a second early end within a minute of that stops
                ReconnectAction actionForStreamEnd;
                // Worked cases: ending 10 s after the start with timeshift off gives TRY_TS. With
                // timeshift on and TS tried 30 s earlier it gives STOP, and with TS tried 90 s
                // earlier it gives RETRY. Ending after 20 s, with no timestamp at all, or with a
                // negative difference also gives RETRY.
                decide: {
                    if (stableSince > 0L) {
                        long sinceStart = now - stableSince;
                        if (0L <= sinceStart && sinceStart < 15001L) {
                            if (timeshift && retryPolicy.tsTried) {
                                long sinceTs = now - retryPolicy.tsStartMillis;
                                if (0L <= sinceTs && sinceTs < 60001L) {
                                    actionForStreamEnd = ReconnectAction.STOP;
                                    break decide;
                                }
                            }
                            if (!timeshift) {
                                actionForStreamEnd = ReconnectAction.TRY_TS;
                            } else {
                                actionForStreamEnd = ReconnectAction.RETRY;
                            }
                        } else {
                            actionForStreamEnd = ReconnectAction.RETRY;
                        }
                    } else {
                        actionForStreamEnd = ReconnectAction.RETRY;
                    }
                }
                if (actionForStreamEnd == ReconnectAction.TRY_TS) {
                    // Recording the TS start lets a second early end be measured against the 60 s
                    // window above.
                    retryPolicy.tsTried = true;
                    retryPolicy.tsStartMillis = now;
                }
                int attempts = retryPolicy.attempts;
                PlayerController playerController = playerActivity.controller;
                if (playerController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controller");
                    throw null;
                }
                long position = playerController.getPlayer().getCurrentPosition();
                Log.w("OnyxPlayer", "live ended action=" + actionForStreamEnd + " ts=" + timeshift + " attempts=" + attempts + " pos=" + position);
                // Branches on ordinal, so it depends on the declaration order of ReconnectAction.
                // Ordinal 0 reports a plain end. Ordinal 1 turns timeshift on before reporting.
                // Ordinal 2 reports with the flag set to true. Any other ordinal does nothing.
                int ordinal = actionForStreamEnd.ordinal();
                String message;
                if (ordinal == 0) {
                    message = "Live stream ended";
                } else if (ordinal != 1) {
                    if (ordinal == 2) {
                        playerActivity.onStreamError("Provider ended both live formats shortly after playback began", true);
                        return;
                    }
                    return;
                } else {
                    playerActivity.useTimeshift = true;
                    message = "Live stream ended early; trying TS";
                }
                playerActivity.onStreamError(message, false);
                return;
            }
            // When catch-up playback ends, the channel at catchupChannelId is played again.
            int index = playerActivity.catchupChannelId;
            if (index >= 0) {
                if (index >= 0) {
                    nextChannel = Integer.valueOf(index);
                } else {
                    nextChannel = null;
                }
                playerActivity.playChannel(nextChannel != null ? nextChannel.intValue() : playerActivity.channelId);
                return;
            }
            // An episode moves on to the next only when one exists, auto-play is enabled in Prefs
            // and the user has not cancelled it; every other end closes the activity.
            if (Intrinsics.areEqual(playerActivity.kind, "episode") && playerActivity.nextEpisode != null && Prefs.INSTANCE.getAutoPlayNext() && !playerActivity.nextCancelled) {
                playerActivity.relaunchWithEpisode();
            } else {
                playerActivity.finish();
            }
        }
    }
}
