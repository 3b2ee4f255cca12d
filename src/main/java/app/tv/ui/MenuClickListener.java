package app.tv.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import app.net.ViewUtils;
import app.stream.DetailCallback;

import com.velsafen.player.data.Credentials;
import com.velsafen.player.data.Prefs;
import com.velsafen.player.ui.LoginActivity;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The buttons of the settings screen. Indices 0 to 4 and 9 are the six action buttons (re-sync the
 * library, re-sync the guide, playlists, hidden items, parental PIN and locked groups, sign out);
 * 5 to 8 cycle or edit one option each. Every option change ends with updateSummary(), and the
 * actions that run in the background update the summary themselves.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final SettingsFragment host;
    public final int index;

    public MenuClickListener(SettingsFragment host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment host = this.host;
        Prefs prefs = Prefs.INSTANCE;
        // Only 5, 6 and 8 break to updateSummary below; every other case returns at once.
        switch (index) {
            case 0:
                // Wipes the library, then imports it again from the server.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(host.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new WipeAndResyncJob(host).run(cont));
                return;
            case 1:
                // Drops the stored guide, then imports it again.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(host.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new ClearEpgAndResyncCoroutine(host).invoke(cont));
                return;
            case 2:
                showPlaylists(host);
                return;
            case 3:
                // The hidden-items screen takes the settings screen's place until Back.
                host.getParentFragmentManager().beginTransaction()
                        .replace(host.getId(), new HiddenFragment())
                        .addToBackStack("hidden")
                        .commitAllowingStateLoss();
                return;
            case 4:
                askNewPin(host);
                return;
            case 5: {
                String sort = prefs.getChannelSort();
                // Cycles number, name, provider, then number again; any other stored value
                // restarts at number.
                prefs.setChannelSort("number".equals(sort) ? "name" : "name".equals(sort) ? "provider" : "number");
                break;
            }
            case 6:
                prefs.setAutoStartLast(!prefs.getAutoStartLast());
                break;
            case 7:
                editTmdbKey(host);
                return;
            case 8: {
                String mode = prefs.getRelayMode();
                // Cycles off, on, strict, then off again; any other stored value goes back to off.
                prefs.setRelayMode("off".equals(mode) ? "on" : "on".equals(mode) ? "strict" : "off");
                break;
            }
            // Index 9 and any index outside 0 to 8 sign out.
            default:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(host.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new LogoutJob(host).run(cont));
                return;
        }
        host.updateSummary();
    }

    /**
     * Saved playlists, the active one ticked, and "Add playlist", which opens the sign-in form in
     * add mode. Choosing another playlist wipes the library and syncs that one.
     */
    private static void showPlaylists(SettingsFragment host) {
        Prefs prefs = Prefs.INSTANCE;
        List<Credentials> playlists = prefs.playlists();
        int active = prefs.getActivePlaylistIndex();
        // One label per saved playlist plus a last one for adding, so a label's index is the
        // playlist's index: with two playlists, 0 and 1 pick them and 2 adds one.
        String[] labels = new String[playlists.size() + 1];
        for (int i = 0; i < playlists.size(); i++) {
            Credentials c = playlists.get(i);
            labels[i] = (i == active ? "\u2713 " : "") + c.getUsername() + " @ " + c.getServerUrl();
        }
        labels[playlists.size()] = "Add playlist";
        new AlertDialog.Builder(host.requireContext()).setTitle("Playlists").setItems(labels, (dialog, which) -> {
            if (which == playlists.size()) {
                host.startActivity(new Intent(host.requireContext(), LoginActivity.class).putExtra("add_mode", true));
            } else if (which != active) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(host.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new SwitchPlaylistCoroutine(which, host).invoke(cont));
            }
            dialog.dismiss();
        }).setNegativeButton("Cancel", new DismissClickListener(3)).show();
    }

    /**
     * A set PIN must be given first. The new PIN is asked twice; DetailCallback stores it when both
     * match and then opens the locked-groups dialog.
     */
    private static void askNewPin(SettingsFragment host) {
        String current = Prefs.INSTANCE.getParentalPin();
        // A null or empty stored PIN counts as none, so no current PIN is asked.
        if (current != null && current.length() > 0) {
            host.showPinDialog("Current PIN", pin -> {
                if (pin.equals(current)) {
                    askPinTwice(host);
                } else {
                    host.showMessage("Wrong PIN");
                }
                return Unit.INSTANCE;
            });
        } else {
            askPinTwice(host);
        }
    }

    @SuppressWarnings("unchecked")
    private static void askPinTwice(SettingsFragment host) {
        host.showPinDialog("New parental PIN", pin -> {
            // The first entry goes to the second dialog's callback, which compares the two.
            host.showPinDialog("Repeat the PIN", new DetailCallback(pin, 3, host));
            return Unit.INSTANCE;
        });
    }

    /** A dialog with the stored key; a blank entry removes it. */
    private static void editTmdbKey(SettingsFragment host) {
        Context context = host.requireContext();
        // The key is kept in the "onyx_stream" preferences file, apart from Prefs.
        SharedPreferences sp = context.getSharedPreferences("onyx_stream", Context.MODE_PRIVATE);
        Pair pair = ViewUtils.createEditText(context, "TMDB API key", false);
        View frame = (View) pair.component1();
        EditText input = (EditText) pair.component2();
        input.setText(sp.getString("tmdb_key", ""));
        new AlertDialog.Builder(context).setTitle("TMDB key").setView(frame).setPositiveButton("OK", (dialog, which) -> {
            // Trimmed first, so an entry of only spaces removes the stored key.
            String key = input.getText().toString().trim();
            if (key.length() > 0) {
                sp.edit().putString("tmdb_key", key).apply();
            } else {
                sp.edit().remove("tmdb_key").apply();
            }
            host.updateSummary();
            dialog.dismiss();
        }).setNegativeButton("Cancel", new DismissClickListener(3)).show();
    }
}
