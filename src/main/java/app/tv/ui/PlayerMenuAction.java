/*
 * A no-argument action for one entry of the in-player menu. The action index picks which
 * PlayerActivity operation runs: channel list, previous channel, catch-up, track selector, aspect
 * ratio, sleep timer, stream info, recording, resetting video track choices, or turning off
 * subtitles. Each run returns Unit.
 */
package app.tv.ui;

import android.app.AlertDialog;

import androidx.media3.common.C;
import androidx.media3.exoplayer.ExoPlayer;

import app.net.ViewUtils;
import app.stream.DialogClickListener;
import kotlin.Unit;
import com.velsafen.player.data.Prefs;
import com.velsafen.player.ui.PlayerActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.media3.common.TrackSelectionParameters;

// ── In-player menu ───────────────────────────────────────────────────────────

public final class PlayerMenuAction extends Lambda<Object> implements Function0<Object> {
            /**
             * The action index is fixed at construction, so one instance always performs the same
             * menu entry.
             */
            public PlayerMenuAction(PlayerActivity activity, int action) { super(0); this.action = action; this.activity = activity; }
            @Override public final Object invoke() {
                PlayerActivity activity = this.activity;
                switch (this.action) { case 0:             activity.showChannelList(); break;
            case 1: activity.playPreviousChannel(); break;
            case 2: activity.startCatchup(); break;
            case 3: activity.showTrackSelector(); break;
            case 4: {
                Prefs prefs = Prefs.INSTANCE;
                // The aspect mode is stored per key from the activity, so each key keeps its own
                // setting.
                String cur = prefs.aspectFor(activity.aspectKey());
                // The modes cycle fit to fill to zoom and back to fit; any other stored value,
                // null included, moves to fit.
                String next = Intrinsics.areEqual(cur, "fit") ? "fill" : Intrinsics.areEqual(cur, "fill") ? "zoom" : "fit";
                prefs.setAspectFor(activity.aspectKey(), next);
                // The new mode is saved before applyAspectRatio, so that call sees it.
                activity.applyAspectRatio();
                // The toast label is derived from the new mode: fill shows "Stretch to fill", zoom
                // shows "Zoom to fill", fit shows "Fit".
                ViewUtils.showToast(activity, "Picture: " + (Intrinsics.areEqual(next, "fill") ? "Stretch to fill" : Intrinsics.areEqual(next, "zoom") ? "Zoom to fill" : "Fit"));
                break;
            }
            case 5: {
                // The labels are built from this same array in order, so the clicked position i
                // matches mins[i], and 0 is shown as "Off".
                int[] mins = {0, 15, 30, 60, 90, 120};
                new AlertDialog.Builder(activity).setTitle("Sleep timer")
                        .setItems((CharSequence[]) (Object[]) java.util.Arrays.stream(mins).mapToObj(m -> m == 0 ? "Off" : m + " minutes").toArray(String[]::new), new DialogClickListener(activity, 3, mins))
                        .show();
                break;
            }
            case 6: activity.toggleStreamInfo(); break;
            case 7: activity.toggleRecording(); break;
            case 8: {
                // The new parameters are built from the player's current ones, so settings other
                // than the change below carry over.
                ExoPlayer player = activity.controller.getPlayer();
                TrackSelectionParameters.Builder builder = activity.controller.getPlayer().getTrackSelectionParameters().buildUpon();
                // Video tracks lose their overrides, and the rest of the parameters are kept.
                builder.clearOverridesOfType(C.TRACK_TYPE_VIDEO);
                player.setTrackSelectionParameters(builder.build());
                break;
            }

            // Every action index not listed above disables text tracks.
            default: {
                ExoPlayer player = activity.controller.getPlayer();
                // Text tracks are turned off through the parameters rather than cleared, so a
                // later change must turn the type back on to show subtitles.
                TrackSelectionParameters.Builder builder = activity.controller.getPlayer().getTrackSelectionParameters().buildUpon();
                builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
                player.setTrackSelectionParameters(builder.build());
            }
            }
                return Unit.INSTANCE;
            }
            public final int action;
    public final PlayerActivity activity;
}
