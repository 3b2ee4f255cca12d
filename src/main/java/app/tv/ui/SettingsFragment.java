/*
 * Shows the settings screen. onCreateView finds every view and builds the binding, and
 * onViewCreated fills it through updateSummary and attaches a MenuClickListener with its own index
 * to each of ten buttons. onDestroyView drops the binding. Every method here that touches the
 * binding checks that it is not null, so they must only run between onCreateView and
 * onDestroyView. updateSummary reads the stored preferences into the summary, the button labels
 * and three input fields, and attaches the editor listeners, so calling it again refreshes the
 * whole screen.
 */
package app.tv.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import app.net.RelayConfig;
import app.net.ViewUtils;

import com.velsafen.player.R;
import com.velsafen.player.data.Credentials;
import com.velsafen.player.data.Prefs;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import ui.binding.SettingsBinding;

public final class SettingsFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; while it is null, every access through
     * checkNotNull throws.
     */
    public SettingsBinding binding;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Labels and inputs are filled before the click listeners are attached.
        updateSummary();
        SettingsBinding b = binding;
        Intrinsics.checkNotNull(b);
        // Each listener gets this fragment and its button's index, 0 to 9, so one listener class
        // serves all ten buttons.
        b.firstActionButton.setOnClickListener(new MenuClickListener(this, 0));
        b = binding;
        Intrinsics.checkNotNull(b);
        b.secondActionButton.setOnClickListener(new MenuClickListener(this, 1));
        b = binding;
        Intrinsics.checkNotNull(b);
        b.thirdActionButton.setOnClickListener(new MenuClickListener(this, 2));
        b = binding;
        Intrinsics.checkNotNull(b);
        b.fourthActionButton.setOnClickListener(new MenuClickListener(this, 3));
        b = binding;
        Intrinsics.checkNotNull(b);
        b.fifthActionButton.setOnClickListener(new MenuClickListener(this, 4));
        b = binding;
        Intrinsics.checkNotNull(b);
        b.channelSortButton.setOnClickListener(new MenuClickListener(this, 5));
        b = binding;
        Intrinsics.checkNotNull(b);
        b.autoPlayButton.setOnClickListener(new MenuClickListener(this, 6));
        b = binding;
        Intrinsics.checkNotNull(b);
        b.tmdbKeyButton.setOnClickListener(new MenuClickListener(this, 7));
        b = binding;
        Intrinsics.checkNotNull(b);
        b.privacyButton.setOnClickListener(new MenuClickListener(this, 8));
        b = binding;
        Intrinsics.checkNotNull(b);
        b.lastActionButton.setOnClickListener(new MenuClickListener(this, 9));
    }

    public final void updateSummary() {
        Credentials creds = Prefs.INSTANCE.getCredentials();
        // Dates use the device's default locale, with month, day, year, hours and minutes.
        DateFormat fmt = new SimpleDateFormat("MMM d, yyyy HH:mm", Locale.getDefault());
        SettingsBinding b = binding;
        Intrinsics.checkNotNull(b);
        String serverUrl;
        // A missing credentials object or server URL shows an em dash, and so does a missing
        // username.
        if (creds == null || (serverUrl = creds.getServerUrl()) == null) {
            serverUrl = "\u2014";
        }
        String user = "\u2014";
        if (creds != null) {
            String username = creds.getUsername();
            if (username != null) {
                user = username;
            }
        }
        StringBuilder summary = new StringBuilder().append("Server: " + serverUrl + "\n").append("User: " + user + "\n");
        long lastImport = Prefs.INSTANCE.getLastImportEpoch();
        // Import times are stored as epoch seconds and multiplied by 1000 for Date; zero or a
        // negative value reads never.
        summary.append("Library synced: " + (lastImport > 0 ? fmt.format(new Date(lastImport * ((long) 1000))) : "never") + "\n");
        long lastEpgImport = Prefs.INSTANCE.getLastEpgImportEpoch();
        CharSequence summaryText = summary.append("Guide synced: " + (lastEpgImport > 0 ? fmt.format(new Date(lastEpgImport * ((long) 1000))) : "never")).toString();
        Intrinsics.checkNotNullExpressionValue(summaryText, "toString(...)");
        b.summaryText.setText(summaryText);
        b = binding;
        Intrinsics.checkNotNull(b);
        TextView button = b.channelSortButton;
        String channelSort = Prefs.INSTANCE.getChannelSort();
        // The stored values number and name get their own labels; any other value, including null,
        // reads Provider order.
        String label = "Channel sort: ".concat(Intrinsics.areEqual(channelSort, "number") ? "Channel number" : Intrinsics.areEqual(channelSort, "name") ? "Name A-Z" : "Provider order");
        button.setText(label);
        b = binding;
        Intrinsics.checkNotNull(b);
        button = b.autoPlayButton;
        label = "Auto-play last channel: ".concat(Prefs.INSTANCE.getAutoStartLast() ? "On" : "Off");
        button.setText(label);
        b = binding;
        Intrinsics.checkNotNull(b);
        button = b.tmdbKeyButton;
        // A non-empty key stored in the fragment's private shared preferences reads Custom; a
        // missing value is treated as empty.
        String tmdb = requireContext().getSharedPreferences("onyx_stream", Context.MODE_PRIVATE).getString("tmdb_key", null);
        if (tmdb == null) {
            tmdb = "";
        }
        button.setText("TMDB key: " + (tmdb.length() > 0 ? "Custom" : "YOUR_TMDB_API_KEY".length() > 0 ? "Built in" : "Not set"));
        b = binding;
        Intrinsics.checkNotNull(b);
        button = b.privacyButton;
        // The relay is only usable when both relay settings are present.
        String mode = RelayConfig.url.length() > 0 && RelayConfig.token.length() > 0 ? Prefs.INSTANCE.getRelayMode() : "off";
        // The modes strict and on map to Relay only and Relay on; any other mode, including the
        // forced off, reads Direct.
        button.setText("Privacy: " + (Intrinsics.areEqual(mode, "strict") ? "Relay only" : Intrinsics.areEqual(mode, "on") ? "Relay on" : "Direct"));
        b = binding;
        Intrinsics.checkNotNull(b);
        String text = Prefs.INSTANCE.getEpgUrlOverride();
        if (text == null) {
            text = "";
        }
        b.epgUrlInput.setText(text);
        b = binding;
        Intrinsics.checkNotNull(b);
        b.userAgentInput.setText(Prefs.INSTANCE.getUserAgent());
        b = binding;
        Intrinsics.checkNotNull(b);
        // The buffer is stored in milliseconds and shown in whole seconds, truncated, so 2 500 ms
        // shows as 2.
        text = String.valueOf(Prefs.INSTANCE.getBufferMs() / 1000);
        b.bufferInput.setText(text);
        b = binding;
        Intrinsics.checkNotNull(b);
        // The editor listeners are attached here rather than in onViewCreated, so each refresh
        // replaces them with new ones carrying indices 0 to 2.
        b.epgUrlInput.setOnEditorActionListener(new EditorActionListener(0, this));
        b = binding;
        Intrinsics.checkNotNull(b);
        b.userAgentInput.setOnEditorActionListener(new EditorActionListener(1, this));
        b = binding;
        Intrinsics.checkNotNull(b);
        b.bufferInput.setOnEditorActionListener(new EditorActionListener(2, this));
    }

    /**
     * Shows a dialog around a PIN input. OK hands the input, the callback right and this fragment
     * to DialogClickListener variant 1, and Cancel uses DismissClickListener variant 3. The
     * callback is never called from this method itself.
     */
    public final void showPinDialog(String title, Function1<? super String, Unit> right) {
        // createEditText returns a pair: the container view placed in the dialog and the EditText
        // inside it.
        Pair pair = ViewUtils.createEditText(requireContext(), "4-digit PIN", true);
        View frame = (View) pair.component1();
        EditText input = (EditText) pair.component2();
        new AlertDialog.Builder(requireContext()).setTitle(title).setView(frame).setPositiveButton("OK", new DialogClickListener(input, right, this, 1)).setNegativeButton("Cancel", new DismissClickListener(3)).show();
    }

    /**
     * Shows the message as a toast.
     */
    public final void showMessage(String message) {
        ViewUtils.showToast(requireContext(), message);
    }

    /**
     * Finds every view the binding needs; missingId always holds the ID being looked up, so a missing view
     * is named in the exception.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        int missingId = R.id.settings_auto_play;
        Button autoPlayButton = (Button) ViewBindings.findChildViewById(view, R.id.settings_auto_play);
        if (autoPlayButton != null) {
            missingId = R.id.settings_action_second;
            Button secondActionButton = (Button) ViewBindings.findChildViewById(view, R.id.settings_action_second);
            if (secondActionButton != null) {
                missingId = R.id.settings_action_fifth;
                Button fifthActionButton = (Button) ViewBindings.findChildViewById(view, R.id.settings_action_fifth);
                if (fifthActionButton != null) {
                    missingId = R.id.settings_action_fourth;
                    Button fourthActionButton = (Button) ViewBindings.findChildViewById(view, R.id.settings_action_fourth);
                    if (fourthActionButton != null) {
                        missingId = R.id.settings_privacy;
                        Button privacyButton = (Button) ViewBindings.findChildViewById(view, R.id.settings_privacy);
                        if (privacyButton != null) {
                            missingId = R.id.settings_action_first;
                            Button firstActionButton = (Button) ViewBindings.findChildViewById(view, R.id.settings_action_first);
                            if (firstActionButton != null) {
                                missingId = R.id.settings_action_third;
                                Button thirdActionButton = (Button) ViewBindings.findChildViewById(view, R.id.settings_action_third);
                                if (thirdActionButton != null) {
                                    missingId = R.id.settings_action_last;
                                    Button lastActionButton = (Button) ViewBindings.findChildViewById(view, R.id.settings_action_last);
                                    if (lastActionButton != null) {
                                        missingId = R.id.settings_channel_sort;
                                        Button channelSortButton = (Button) ViewBindings.findChildViewById(view, R.id.settings_channel_sort);
                                        if (channelSortButton != null) {
                                            missingId = R.id.settings_tmdb_key;
                                            Button tmdbKeyButton = (Button) ViewBindings.findChildViewById(view, R.id.settings_tmdb_key);
                                            if (tmdbKeyButton != null) {
                                                missingId = R.id.settings_buffer;
                                                EditText bufferInput = (EditText) ViewBindings.findChildViewById(view, R.id.settings_buffer);
                                                if (bufferInput != null) {
                                                    missingId = R.id.settings_epg_url;
                                                    EditText epgUrlInput = (EditText) ViewBindings.findChildViewById(view, R.id.settings_epg_url);
                                                    if (epgUrlInput != null) {
                                                        missingId = R.id.settings_user_agent;
                                                        EditText userAgentInput = (EditText) ViewBindings.findChildViewById(view, R.id.settings_user_agent);
                                                        if (userAgentInput != null) {
                                                            missingId = R.id.settings_summary;
                                                            TextView summaryText = (TextView) ViewBindings.findChildViewById(view, R.id.settings_summary);
                                                            if (summaryText != null) {
                                                                // The binding is built only after all fourteen child
                                                                // views are found. The root is cast to ScrollView,
                                                                // so a layout with any other root throws
                                                                // ClassCastException here.
                                                                binding = new SettingsBinding((ScrollView) view, autoPlayButton, secondActionButton, fifthActionButton, fourthActionButton, privacyButton, firstActionButton, thirdActionButton, lastActionButton, channelSortButton, tmdbKeyButton, bufferInput, epgUrlInput, userAgentInput, summaryText);
                                                                ScrollView scrollView = (ScrollView) view;
                                                                Intrinsics.checkNotNullExpressionValue(scrollView, "getRoot(...)");
                                                                return scrollView;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. getResourceName turns the stored ID into its resource
        // name for the message, and the binding stays unset.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        // After this, anything that reads the binding throws until onCreateView builds a new one.
        this.binding = null;
        super.onDestroyView();
    }
}
