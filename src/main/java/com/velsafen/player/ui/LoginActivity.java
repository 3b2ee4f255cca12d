/*
 * Sign-in screen: when saved credentials exist and the launching intent lacks the add_mode flag,
 * it hands straight over to MainActivity; otherwise it builds the form, wires its listeners and
 * waits for input. attemptLogin reads and checks the three inputs, puts the form into a busy state
 * and launches LoginContinuation on the activity's lifecycle scope, so that work is cancelled if
 * the activity is destroyed. showError writes into the binding's subtitle text, and loginFailure
 * turns a Result-shaped outcome into its error or null.
 */
package com.velsafen.player.ui;

import androidx.fragment.app.FragmentActivity;

import app.tv.ui.EditorActionListener;
import app.tv.ui.LoginClickListener;
import app.tv.ui.LoginContinuation;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import kotlin.text.StringsKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.velsafen.player.R;
import com.velsafen.player.data.Prefs;
import com.velsafen.player.data.XtreamClient;

import ui.binding.OverlayBinding;

public final class LoginActivity extends FragmentActivity {
    /**
     * Set only once every one of the seven child views is found in onCreate; attemptLogin and
     * showError dereference it without a null check, so they must not run before onCreate has
     * completed.
     */
    public OverlayBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() after starting MainActivity drops this screen from the back stack, so Back from
        // the main screen does not return here; the add_mode extra keeps the form open even when
        // credentials are already stored.
        if (Prefs.INSTANCE.getCredentials() != null && !getIntent().getBooleanExtra("add_mode", false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.activity_login, null, false);
        // viewId always holds the id about to be looked up, so the first lookup that returns null
        // leaves its id here for the exception below; a layout without input_server, for example,
        // is reported as missing input_server.
        int viewId = R.id.login_button;
        Button loginButton = (Button) ViewBindings.findChildViewById(view, R.id.login_button);
        if (loginButton != null) {
            viewId = R.id.login_finder_link;
            TextView finderLink = (TextView) ViewBindings.findChildViewById(view, R.id.login_finder_link);
            if (finderLink != null) {
                viewId = R.id.input_password;
                EditText passwordInput = (EditText) ViewBindings.findChildViewById(view, R.id.input_password);
                if (passwordInput != null) {
                    viewId = R.id.input_server;
                    EditText serverInput = (EditText) ViewBindings.findChildViewById(view, R.id.input_server);
                    if (serverInput != null) {
                        viewId = R.id.input_username;
                        EditText usernameInput = (EditText) ViewBindings.findChildViewById(view, R.id.input_username);
                        if (usernameInput != null) {
                            viewId = R.id.login_error;
                            TextView errorText = (TextView) ViewBindings.findChildViewById(view, R.id.login_error);
                            if (errorText != null) {
                                viewId = R.id.login_progress;
                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.login_progress);
                                if (progressBar != null) {
                                    LinearLayout root = (LinearLayout) view;
                                    this.binding = new OverlayBinding(root, loginButton, finderLink, passwordInput, serverInput, usernameInput, errorText, progressBar);
                                    setContentView(root);
                                    serverInput.requestFocus();
                                    loginButton.setOnClickListener(new LoginClickListener(this, 0));
                                    finderLink.setOnClickListener(new LoginClickListener(this, 1));
                                    passwordInput.setOnEditorActionListener(new EditorActionListener(3, this));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        Resources resources = view.getResources();
        // Any missing view in the inflated layout fails fast here rather than leaving binding half
        // built.
        throw new NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(viewId)));
    }

    public final void attemptLogin() {
        // The server text goes through normalizeServer and the username is trimmed before the
        // emptiness check, so a username of only spaces is rejected, while the password is taken
        // as typed and spaces count as content.
        String server = XtreamClient.Companion.normalizeServer(((EditText) this.binding.footer).getText().toString());
        String username = StringsKt.trim(((EditText) this.binding.content).getText().toString()).toString();
        String password = ((EditText) this.binding.header).getText().toString();
        if (server.length() == 0 || username.length() == 0 || password.length() == 0) {
            showError("Fill in server, username and password.");
            return;
        }
        // Before the coroutine starts, the old error is hidden, the progress bar shown and the
        // action button disabled, so that button cannot begin another attempt while this one runs.
        this.binding.subtitleText.setVisibility(View.GONE);
        this.binding.progressBar.setVisibility(View.VISIBLE);
        this.binding.actionButton.setEnabled(false);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoginContinuation(this, server, username, password, null));
    }

    /**
     * The error of a sign-in outcome from AuthenticateCoroutine, or null when it succeeded: the
     * outcome is the account, or an unboxed kotlin.Result failure holding the error.
     */
    public static Throwable loginFailure(Object outcome) {
        try {
            // throwOnFailure rethrows only the exception carried by a kotlin.Result failure; any
            // other value returns normally and is read as success.
            kotlin.ResultKt.throwOnFailure(outcome);
            return null;
        } catch (Throwable error) {
            return error;
        }
    }

    /**
     * Only sets and shows the message; it neither hides the progress bar nor re-enables the
     * button, so a caller recovering from a busy state must restore those itself.
     */
    public final void showError(String message) {
        this.binding.subtitleText.setText(message);
        this.binding.subtitleText.setVisibility(View.VISIBLE);
    }
}
