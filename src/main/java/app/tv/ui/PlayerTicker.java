/*
 * Drives three repeating tasks of the player screen from one Runnable, chosen by mode: 0 refreshes
 * the stream info overlay, 1 refreshes the progress, clock and up-next overlay, and any other
 * value checks live playback for stalls. Each run reads the activity's controller, binding,
 * watchdog and flags. It then posts itself back to the activity's handler: every second for modes
 * 0 and 1, and every two seconds for the watchdog. It therefore repeats until its callbacks are
 * removed from that handler or a run throws. The controller and binding must be set before a run
 * that needs them, since a missing one throws and ends the loop.
 */
package app.tv.ui;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import app.net.ViewUtils;

import androidx.media3.common.C;

import androidx.media3.common.Format;
import androidx.media3.common.TrackSelectionOverride;

import com.velsafen.player.data.Episode;
import com.velsafen.player.data.Prefs;
import com.velsafen.player.ui.PlayerActivity;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import playback.PlayerController;
import playback.StallWatchdog;
import kotlin.text.StringsKt;
import com.velsafen.player.databinding.ActivityPlayerBinding;

public final class PlayerTicker implements Runnable {
    /**
     * Selects the task: 0 for stream info, 1 for progress and up-next, and any other value for the
     * stall watchdog.
     */
    public final int mode;
    public final PlayerActivity activity;

    public PlayerTicker(PlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    // Stream info overlay.
                    PlayerActivity activity = this.activity;
                    // An unset controller throws UninitializedPropertyAccessException before the
                    // re-post at the end, so the overlay stops refreshing.
                    PlayerController controller = activity.controller;
                    if (controller == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("controller");
                        throw null;
                    }
                    ExoPlayer player = controller.getPlayer();
                    // Either format is null when no track of that kind is playing, which is why
                    // both are checked before use.
                    Format video = player.getVideoFormat();
                    Format audio = player.getAudioFormat();
                    // Milliseconds, then integer division by 100 and a divide by
                    // 10.0 leaves one decimal place; for example 4 567 ms gives 4.5 s.
                    double bufferSec = player.getTotalBufferedDuration() / 100 / 10.0;
                    ActivityPlayerBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    StringBuilder info = new StringBuilder("STREAM INFO\n");
                    if (video != null) {
                        info.append("Video   " + video.width + "x" + video.height);
                        float frameRate = video.frameRate;
                        // A frame rate that is not positive is treated as unknown and left out;
                        // otherwise it is rounded to a whole number, so 29.97 prints as 30 fps.
                        if (frameRate > 0.0F) {
                            info.append("  "
                                    + String.format("%.0f", Arrays.copyOf(new Object[]{Float.valueOf(frameRate)}, 1)) + " fps");
                        }
                        // The codec falls back to the sample MIME type, then to an empty string.
                        // Only the part after the last slash is kept, so video/avc shows as avc,
                        // and a string without a slash is shown whole.
                        String codecs = video.codecs;
                        if (codecs == null) {
                            codecs = video.sampleMimeType;
                            if (codecs == null) {
                                codecs = "";
                            }
                        }
                        info.append("  " + StringsKt.substringAfterLast(codecs, '/', codecs) + "\n");
                        int bitrate = video.bitrate;
                        // The bitrate is in bits per second, so 5 200 000 shows as 5.2 Mbps. A
                        // non-positive value drops the whole line.
                        if (bitrate > 0) {
                            info.append("Bitrate  "
                                    + String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(bitrate / 1E06)}, 1))
                                    + " Mbps\n");
                        }
                    } else {
                        // An em dash marks a missing video format; with no audio format, the audio
                        // line is left out altogether.
                        info.append("Video   \u2014\n");
                    }
                    if (audio != null) {
                        String codecs = audio.codecs;
                        if (codecs == null) {
                            codecs = audio.sampleMimeType;
                            if (codecs == null) {
                                codecs = "";
                            }
                        }
                        String codec = StringsKt.substringAfterLast(codecs, '/', codecs);
                        String language = audio.language;
                        // A missing language leaves the audio line ending in spaces rather than
                        // printing null.
                        String languageText = language == null ? "" : language;
                        info.append("Audio   " + codec + "  " + audio.channelCount + "ch  " + languageText + "\n");
                    }
                    info.append("Buffer  " + bufferSec + "s\n");
                    info.append("Decoder  " + activity.decoderName);
                    // Shown only when positive, the bandwidth estimate divided by one
                    // million like a bit rate.
                    long networkBitrate = activity.bandwidth;
                    if (networkBitrate > 0L) {
                        info.append("\nNetwork  "
                                + String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(networkBitrate / 1E06)}, 1))
                                + " Mbps");
                    }
                    // Manual when any override targets a video track group (type 2).
                    AbstractCollection overrides = player.getTrackSelectionParameters().overrides.values();
                    String selection;
                    found: {
                        notFound: {
                            // The labeled blocks act as a search. Running out of overrides breaks
                            // to the Auto assignment, while the first video override assigns
                            // Manual and skips it, so an empty map or one holding only other track
                            // types reads Auto.
                            if (!overrides.isEmpty()) {
                                Iterator it = overrides.iterator();
                                do {
                                    if (!it.hasNext()) {
                                        break notFound;
                                    }
                                } while (((TrackSelectionOverride) it.next()).mediaTrackGroup.type != C.TRACK_TYPE_VIDEO);
                                selection = "Manual";
                                break found;
                            }
                        }
                        selection = "Auto";
                    }
                    info.append("\nVideo selection  ".concat(selection));
                    // The container line appears only for live channels without catch-up
                    // (catchupChannelId below zero), where useTimeshift picks MPEG-TS over HLS.
                    if (Intrinsics.areEqual(activity.kind, "live") && activity.catchupChannelId < 0) {
                        info.append("\nFormat  ".concat(activity.useTimeshift ? "MPEG-TS" : "HLS"));
                    }
                    String stringBuilder = info.toString();
                    Intrinsics.checkNotNullExpressionValue(stringBuilder, "toString(...)");
                    binding.streamInfoText.setText(stringBuilder);
                    // Re-posting at the end keeps the overlay refreshing once a second for as long
                    // as this runnable stays queued.
                    activity.handler.postDelayed(this, 1000L);
                    return;
                }
            case 1:
                {
                    // Progress, clock and up-next overlay.
                    PlayerActivity activity = this.activity;
                    // Live channels without catch-up show only the wall clock; epoch milliseconds
                    // are divided down to seconds for formatClockTime.
                    if (Intrinsics.areEqual(activity.kind, "live") && activity.catchupChannelId < 0) {
                        ActivityPlayerBinding binding = activity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String clock = ViewUtils.formatClockTime(System.currentTimeMillis() / 1000);
                        binding.timeText.setText(clock);
                    } else {
                        PlayerController controller = activity.controller;
                        if (controller == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("controller");
                            throw null;
                        }
                        ExoPlayer player = controller.getPlayer();
                        long duration = player.getDuration();
                        long position = player.getCurrentPosition();
                        // When the duration is unknown or zero, nothing is updated, which also
                        // keeps the division below from dividing by zero, but the task is still
                        // rescheduled.
                        if (duration > 0L) {
                            ActivityPlayerBinding binding = activity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // The bar uses a 0 to 1000 scale: 30 000 ms into a 120 000 ms item
                            // gives 250.
                            int progress = (int) (position * 1000L / duration);
                            binding.progressBar.setProgress(progress);
                            binding = activity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            String time = PlayerActivity.formatTime(position) + "  /  " + PlayerActivity.formatTime(duration);
                            binding.timeText.setText(time);
                            binding = activity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            String state = player.isPlaying() ? "\u25cf  PLAYING" : "\u2161  PAUSED";
                            binding.stateText.setText(state);
                            Episode nextEpisode = activity.nextEpisode;
                            // Whole seconds left, truncated: 15 500 ms remaining gives 15.
                            long remaining = (duration - position) / 1000;
                            // The up-next prompt needs all of the following: an episode with a
                            // next episode, auto-play-next on, not cancelled by the user, and 0 to
                            // 20 seconds remaining. This code only fills in and shows the panel;
                            // it never hides it.
                            if (Intrinsics.areEqual(activity.kind, "episode") && nextEpisode != null
                                    && Prefs.INSTANCE.getAutoPlayNext() && !activity.nextCancelled
                                    && 0L <= remaining && remaining < 21L) {
                                binding = activity.binding;
                                if (binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                String countdown = "UP NEXT IN " + remaining + "S";
                                binding.upNextCountdownText.setText(countdown);
                                binding = activity.binding;
                                if (binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                int seasonNumber = nextEpisode.getSeasonNumber();
                                int episodeNumber = nextEpisode.getEpisodeNumber();
                                String title = nextEpisode.getTitle();
                                String label = "S" + seasonNumber + " E" + episodeNumber + "  " + title;
                                binding.upNextTitleText.setText(label);
                                binding = activity.binding;
                                if (binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                // The fade-in and focus request run only while the panel is not
                                // yet visible. Later ticks therefore update the text without
                                // restarting the animation or pulling focus back.
                                if (binding.upNextPanel.getVisibility() != View.VISIBLE) {
                                    binding = activity.binding;
                                    if (binding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    // Alpha is set to zero before the panel becomes visible so the
                                    // 200 ms animation starts from transparent instead of flashing
                                    // in.
                                    binding.upNextPanel.setAlpha(0.0F);
                                    binding = activity.binding;
                                    if (binding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    binding.upNextPanel.setVisibility(View.VISIBLE);
                                    binding = activity.binding;
                                    if (binding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    binding.upNextPanel.animate().alpha(1.0F).setDuration(200L).start();
                                    binding = activity.binding;
                                    if (binding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    binding.upNextButton.requestFocus();
                                }
                            }
                        }
                    }
                    // Both branches, and the unknown-duration case, fall through to this
                    // one-second re-post.
                    activity.handler.postDelayed(this, 1000L);
                    return;
                }
            default:
                {
                    // Live playback stall watchdog.
                    PlayerActivity activity = this.activity;
                    // The watchdog acts only on live channels without catch-up, when not paused by
                    // the activity, and while the activity is neither finishing nor destroyed. In
                    // any other case it just reschedules itself.
                    if (Intrinsics.areEqual(activity.kind, "live") && activity.catchupChannelId < 0 && !activity.watchdogPaused
                            && !activity.isFinishing() && !activity.isDestroyed()) {
                        PlayerController controller = activity.controller;
                        if (controller == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("controller");
                            throw null;
                        }
                        ExoPlayer exoPlayer = controller.getPlayer();
                        long now = SystemClock.elapsedRealtime();
                        ExoPlayer player = exoPlayer;
                        // While playback is not meant to run, the progress time is reset to now,
                        // the position baseline is refreshed, and the stable run is cleared, so
                        // paused time never counts toward a stall.
                        if (!player.getPlayWhenReady()) {
                            StallWatchdog watchdog = activity.watchdog;
                            long position = player.getCurrentPosition();
                            watchdog.lastProgressAt = now;
                            watchdog.lastPosition = position;
                            watchdog.stableSince = 0L;
                        }
                        StallWatchdog watchdog = activity.watchdog;
                        long position = player.getCurrentPosition();
                        if (!player.isPlaying()) {
                            watchdog.stableSince = 0L;
                        } else {
                            long lastPosition = watchdog.lastPosition;
                            // Progress means the position moved more than 250 ms past the recorded
                            // one. From 10 000 ms, 10 300 counts; 10 200 does not, and it leaves
                            // both the baseline and lastProgressAt unchanged.
                            if (position > 250 + lastPosition) {
                                // stableSince marks the start of the current run of steady
                                // progress and is set only on its first advance.
                                if (watchdog.stableSince == 0L) {
                                    watchdog.stableSince = now;
                                }
                                watchdog.lastProgressAt = now;
                                watchdog.lastPosition = position;
                                // Once a recovery has started, 30 s of steady progress ends it.
                                // The counters and the handled flag are reset and the activity is
                                // told. recoveryFollowUp is then re-posted for 4 s later, with any
                                // earlier post removed first, so only one is pending.
                                if (watchdog.recoveryStartedAt > 0L) {
                                    long stableSince = watchdog.stableSince;
                                    if (stableSince > 0L && now - stableSince >= 30000L) {
                                        watchdog.recoveryStartedAt = 0L;
                                        watchdog.recoveryAttempts = 0;
                                        watchdog.stallHandled = false;
                                        watchdog.stableSince = now;
                                        Log.i("OnyxPlayer", "stable live playback restored after recovery");
                                        activity.onPlaybackRecovered();
                                        activity.handler.removeCallbacks(activity.recoveryFollowUp);
                                        activity.handler.postDelayed(activity.recoveryFollowUp, 4000L);
                                    }
                                }
                            } else if (position < lastPosition - 1000) {
                                watchdog.lastPosition = position;
                                watchdog.stableSince = 0L;
                            }
                        }
                        StallWatchdog stallWatchdog = activity.watchdog;
                        boolean started = activity.playbackStarted;
                        boolean playWhenReady = player.getPlayWhenReady();
                        // Aggressive mode shortens the no-progress limit from 25 s to 20 s.
                        long timeout = stallWatchdog.aggressive ? 20000L : 25000L;
                        // A stall is reported only when all of these hold: it is not yet handled,
                        // playback is wanted and has started, a progress time is recorded, and no
                        // recovery is underway. For example, with lastProgressAt at 100 000 and
                        // now at 126 000, the 26 s gap passes the 25 s limit.
                        if (!stallWatchdog.stallHandled && playWhenReady && started) {
                            long lastProgressAt = stallWatchdog.lastProgressAt;
                            if (lastProgressAt > 0L && now - lastProgressAt >= timeout && !activity.recovering) {
                                Log.w("OnyxPlayer", "stall: buffered=" + player.getTotalBufferedDuration()
                                        + "ms pos=" + player.getCurrentPosition() + "ms");
                                activity.onStreamError("Playback stalled", false);
                            }
                        }
                    }
                    // Reschedules every two seconds whether or not the checks ran.
                    activity.handler.postDelayed(this, 2000L);
                    return;
                }
        }
    }
}
