/*
 * Connects ExoPlayer events to the stream player screen. On a playback error it logs the failing
 * source and moves to the next source, storing the current position if attemptDone is set. On
 * reaching the ended state it plays the next episode or closes the activity. On the first rendered
 * frame it marks the source as started, requests the season list and queues the extras task once.
 * The first time a player reports subtitle options, it restores the subtitle saved for this
 * request, picks one by language, or turns text tracks off.
 */
package app.stream;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import com.velsafen.player.stream.StreamPlayerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StreamPlayerListener implements Player.Listener {
    public final StreamPlayerActivity activity;
    public final ExoPlayer player;

    public StreamPlayerListener(StreamPlayerActivity activity, ExoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "e");
        final StreamPlayerActivity streamPlayerActivity = this.activity;
        RankedSource sourceRef = streamPlayerActivity.currentSource;
        String message = null;
        String sourceKey = sourceRef != null ? sourceRef.key : null;
        String errorCodeName = error.getErrorCodeName();
        Throwable cause = error.getCause();
        if (cause != null) {
            String causeMessage = cause.getMessage();
            if (causeMessage != null) {
                // The cause message is cut to its first 120 characters.
                message = StringsKt.take(causeMessage, 120);
            }
        }
        // Missing parts print as the text null, for example when there is no current source or no
        // cause message.
        StringBuilder sb = new StringBuilder("error ");
        sb.append(sourceKey);
        sb.append(" ");
        sb.append(errorCodeName);
        sb.append(" ");
        sb.append(message);
        Log.i("OnyxStream", sb.toString());
        // lastPositionMs is updated only when attemptDone is set; otherwise it keeps its earlier
        // value when nextSource runs.
        if (streamPlayerActivity.attemptDone) {
            streamPlayerActivity.lastPositionMs = this.player.getCurrentPosition();
        }
        streamPlayerActivity.nextSource();
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        // 4 is the ended playback state
        if (i == 4) {
            StreamPlayerActivity streamPlayerActivity = this.activity;
            // With no known next episode, or with backConsumed set, reaching the end closes the
            // activity.
            if (streamPlayerActivity.nextEpisode != null && !streamPlayerActivity.backConsumed) {
                streamPlayerActivity.playNextEpisode();
            } else {
                streamPlayerActivity.finish();
            }
        }
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        Intrinsics.checkNotNullParameter(tracks, "tracks");
        final StreamPlayerActivity streamPlayerActivity = this.activity;
        PlaybackRequest playbackRequest = streamPlayerActivity.request;
        // The request field is expected to be set before any tracks callback arrives, so reaching this
        // point unset throws.
        if (playbackRequest == null) {
            Intrinsics.throwUninitializedPropertyAccessException("request");
            throw null;
        }
        ExoPlayer exoPlayer = this.player;
        Intrinsics.checkNotNullParameter(exoPlayer, "p");
        ExoPlayer player = exoPlayer;
        // The options are listed on every tracks change, but the choice below is made only once
        // per player.
        ArrayList options = SubtitlesKt.listSubtitleOptions(player, null);
        // Pick a subtitle only once per player instance
        if (!options.isEmpty() && SubtitlesKt.seenKeys.add(System.identityHashCode(exoPlayer))) {
            // Mode 0 is MODE_PRIVATE. The keys read are t_ plus the request's key for the saved
            // choice, lang for a preferred language and on for a default-enabled flag.
            final SharedPreferences sharedPreferences = streamPlayerActivity.getSharedPreferences("onyx_stream_subs", 0);
            String saved = sharedPreferences.getString("t_" + SubtitlesKt.getSubtitlePrefKey(playbackRequest), null);
            // Subtitles are chosen when a saved value exists and is not off, or when nothing is
            // saved but on is true. Otherwise the else branch disables text tracks.
            if (!Intrinsics.areEqual(saved, "off") && (saved != null || sharedPreferences.getBoolean("on", false))) {
                // A saved value has the form "language|builtIn|label". The label part may be
                // missing, and getOrNull then returns null.
                List parts = saved != null ? StringsKt.split(saved, new String[]{"|"}, false, 0) : null;
                String language;
                // The language comes from the saved value, then from the lang preference, then
                // from the device locale.
                if (parts == null || (language = (String) CollectionsKt.getOrNull(parts, 0)) == null) {
                    language = sharedPreferences.getString("lang", null);
                    if (language == null) {
                        language = Locale.getDefault().getLanguage();
                    }
                }
                SubtitleOption subtitleOption = null;
                // The first pass looks for an exact match on language, builtIn flag and label, and
                // runs only when a saved value exists.
                if (parts != null) {
                    for (Object next : options) {
                        SubtitleOption option = (SubtitleOption) next;
                        if (Intrinsics.areEqual(option.language, parts.get(0))
                                && Intrinsics.areEqual(String.valueOf(option.builtIn), parts.get(1))
                                && Intrinsics.areEqual(option.label, CollectionsKt.getOrNull(parts, 2))) {
                            subtitleOption = option;
                            break;
                        }
                    }
                }
                // The second pass takes a built-in track whose language starts with the wanted
                // code. For example, wanted en matches en-US.
                if (subtitleOption == null) {
                    for (Object next : options) {
                        SubtitleOption option = (SubtitleOption) next;
                        if (!option.builtIn) {
                            continue;
                        }
                        Intrinsics.checkNotNull(language);
                        if (StringsKt.startsWith(option.language, language, false)) {
                            subtitleOption = option;
                            break;
                        }
                    }
                }
                // The last pass accepts any track, built-in or not, with a matching language
                // prefix.
                if (subtitleOption == null) {
                    for (Object next : options) {
                        SubtitleOption option = (SubtitleOption) next;
                        Intrinsics.checkNotNull(language);
                        if (StringsKt.startsWith(option.language, language, false)) {
                            subtitleOption = option;
                            break;
                        }
                    }
                }
                // If no pass matches, the player's text selection is left unchanged.
                if (subtitleOption != null) {
                    SubtitlesKt.saveSubtitleSelection(streamPlayerActivity, player, playbackRequest, subtitleOption);
                }
            } else {
                TrackSelectionParameters parameters = player.getTrackSelectionParameters();
                parameters.getClass();
                TrackSelectionParameters.Builder builder = parameters.buildUpon();
                // Disabling the text track type keeps any subtitle track from being selected on
                // this player.
                builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
                player.setTrackSelectionParameters(builder.build());
            }
        }
    }

    @Override
    public final void onRenderedFirstFrame() {
        StreamPlayerActivity streamPlayerActivity = this.activity;
        // Marks the source as started before asking for the season list.
        StreamPlayerActivity.onSourceStarted(streamPlayerActivity);
        streamPlayerActivity.requestSeasonList();
        // The extrasRequested flag makes later first-frame callbacks skip queuing the extras task
        // again.
        if (!streamPlayerActivity.extrasRequested) {
            streamPlayerActivity.extrasRequested = true;
            // Queued on the activity's executor rather than run inline.
            streamPlayerActivity.executor.execute(new StreamTask(3, streamPlayerActivity));
        }
    }
}
