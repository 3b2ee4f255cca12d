/*
 * Handles a tap in two kinds of dialog, chosen by mode. In mode 0 the owner is the player
 * activity, the payload a channel and extra the programme list shown in the dialog. There the
 * tapped programme is played as catch-up when credentials are stored, with the replay state and
 * labels set first and the controls shown for nine seconds. In any other mode the owner is a text
 * field, the payload a callback and extra a settings fragment, and the typed PIN goes to the
 * callback when it is long enough. The dialog is dismissed in both modes.
 */
package app.tv.ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.velsafen.player.data.Credentials;
import com.velsafen.player.data.EpgProgram;
import com.velsafen.player.data.LiveChannel;
import com.velsafen.player.data.Prefs;
import com.velsafen.player.data.XtreamClient;
import com.velsafen.player.ui.PlayerActivity;

import app.net.ViewUtils;
import playback.PlayerController;
import com.velsafen.player.databinding.ActivityPlayerBinding;

import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog click listener: mode 0 starts catch-up playback of the picked programme,
 * the other mode passes an entered PIN on when it is long enough.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects how the other three fields are cast in onClick; a mode that does not match the
     * objects passed in makes those casts throw.
     */
    public final int mode;
    public final KeyEvent.Callback owner;     // activity or input field
    public final Object payload; // channel or PIN callback
    public final Object extra; // programmes or host fragment

    public DialogClickListener(KeyEvent.Callback owner, Object payload, Object extra, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object extra = this.extra;
        Object payload = this.payload;
        KeyEvent.Callback owner = this.owner;
        switch (this.mode) {
            case 0:
                {
                    PlayerActivity p = (PlayerActivity) owner;
                    Intrinsics.checkNotNullParameter(p, "this$0");
                    LiveChannel ch = (LiveChannel) payload;
                    Intrinsics.checkNotNullParameter(ch, "$ch");
                    List progs = (List) extra;
                    Intrinsics.checkNotNullParameter(progs, "$progs");
                    // Start catch-up playback of this programme
                    int cid = ch.getStreamId();
                    // which is the tapped item's index, so the programme list must be in the same
                    // order as the dialog's items.
                    EpgProgram pr = (EpgProgram) progs.get(which);
                    Credentials c = Prefs.INSTANCE.getCredentials();
                    // Without stored credentials nothing is played, but the dialog is still
                    // dismissed below.
                    if (c != null) {
                        // State is set before the view updates and before play, so anything
                        // reading catchupChannelId or currentProgram sees the replay programme.
                        p.catchupChannelId = cid;
                        p.currentProgram = pr;
                        p.resetPlaybackState();
                        ActivityPlayerBinding b = p.binding;
                        if (b == null) {
                            // Each access to binding repeats the initialisation check. An unset
                            // binding throws UninitializedPropertyAccessException and leaves the
                            // replay state set above in place.
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        b.modeBadge.setText("REPLAY");
                        ActivityPlayerBinding b2 = p.binding;
                        if (b2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        b2.catchupButton.setText("CATCH-UP");
                        ActivityPlayerBinding b3 = p.binding;
                        if (b3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        b3.replayButton.setText("REPLAY");
                        ActivityPlayerBinding b4 = p.binding;
                        if (b4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        b4.programBar.setVisibility(View.VISIBLE);
                        ActivityPlayerBinding b5 = p.binding;
                        if (b5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        String title = pr.getTitle();
                        b5.programTitle.setText(title);
                        ActivityPlayerBinding b6 = p.binding;
                        if (b6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        b6.programTime.setText(ViewUtils.formatClockTime(pr.getStartEpoch()) + " - " + ViewUtils.formatClockTime(pr.getEndEpoch()) + "   (Back returns to live)");
                        // The archive request takes the channel's stream id, the start time and
                        // the length, which is end minus start. For a programme from 1000 to 4600
                        // that gives start 1000 and length 3600.
                        String url = new XtreamClient(c).catchupUrl(cid, pr.getStartEpoch(), pr.getEndEpoch() - pr.getStartEpoch());
                        PlayerController controller = p.controller;
                        if (controller == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("controller");
                            throw null;
                        }
                        controller.play(url, 0L);
                        p.setControlsVisible(true);
                        Handler handler = p.handler;
                        Runnable hideTask = p.hideControlsRunnable;
                        // Any pending hide is cancelled first so an earlier timer cannot hide the
                        // controls before the new 9000 ms delay ends.
                        handler.removeCallbacks(hideTask);
                        handler.postDelayed(hideTask, 9000L);
                    }
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    // The field's text is read at tap time, not when the listener was created.
                    EditText input = (EditText) owner;
                    Intrinsics.checkNotNullParameter(input, "$input");
                    kotlin.jvm.functions.Function1 onPin = (kotlin.jvm.functions.Function1) payload;
                    Intrinsics.checkNotNullParameter(onPin, "$onPin");
                    SettingsFragment host = (SettingsFragment) extra;
                    Intrinsics.checkNotNullParameter(host, "this$0");
                    String pin = input.getText().toString();
                    // Only the length is checked, so any four or more characters are accepted. For
                    // example, "1234" goes to the callback while "123" shows a message.
                    if (pin.length() >= 4) {
                        onPin.invoke(pin);
                    } else {
                        host.showMessage("PIN needs at least 4 digits");
                    }
                    dialog.dismiss();
                    return;
                }
        }
    }
}
