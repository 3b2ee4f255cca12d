package com.velsafen.player.ui;

import androidx.fragment.app.FragmentActivity;

import app.tv.ui.EditorActionListener;
import app.tv.ui.LoginClickListener;
import app.tv.ui.LoginContinuation;

import app.compat.LifecycleScopes;

import runtime.KotlinIntrinsics;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.media.session.b_2;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import text.StringsKt;

import coroutines.CoroutineBuilders;

import com.velsafen.player.data.Prefs;
import com.velsafen.player.data.XtreamClient;

import ui.binding.OverlayBinding;

/**
 * Entry screen for server, username and password; skips itself and opens the main screen when
 * credentials are already stored.
 */
public final class LoginActivity extends FragmentActivity {
    public OverlayBinding b;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saved credentials skip straight to the main screen unless the intent asks for add mode,
        // which shows the form even when an account exists.
        if (Prefs.INSTANCE.getCredentials() != null && !getIntent().getBooleanExtra("add_mode", false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        View viewInflate = getLayoutInflater().inflate(2131427330, null, false);
        // viewId always holds the id being looked up, so the exception at the end names the first
        // required view that was not found.
        int viewId = 2131296301;
        Button button = (Button) b_2.z(viewInflate, 2131296301);
        if (button != null) {
            viewId = 2131296303;
            TextView textView = (TextView) b_2.z(viewInflate, 2131296303);
            if (textView != null) {
                viewId = 2131296449;
                EditText editText = (EditText) b_2.z(viewInflate, 2131296449);
                if (editText != null) {
                    viewId = 2131296450;
                    EditText editText2 = (EditText) b_2.z(viewInflate, 2131296450);
                    if (editText2 != null) {
                        viewId = 2131296452;
                        EditText editText3 = (EditText) b_2.z(viewInflate, 2131296452);
                        if (editText3 != null) {
                            viewId = 2131296465;
                            TextView textView2 = (TextView) b_2.z(viewInflate, 2131296465);
                            if (textView2 != null) {
                                viewId = 2131296466;
                                ProgressBar progressBar = (ProgressBar) b_2.z(viewInflate, 2131296466);
                                if (progressBar != null) {
                                    LinearLayout linearLayout = (LinearLayout) viewInflate;
                                    OverlayBinding overlayBinding = new OverlayBinding(linearLayout, button, textView, editText, editText2, editText3, textView2, progressBar);
                                    this.b = overlayBinding;
                                    setContentView(linearLayout);
                                    OverlayBinding overlayBinding2 = this.b;
                                    if (overlayBinding2 == null) {
                                        KotlinIntrinsics.throwUninitialized("b");
                                        throw null;
                                    }
                                    ((EditText) overlayBinding2.footer).requestFocus();
                                    OverlayBinding overlayBinding3 = this.b;
                                    if (overlayBinding3 == null) {
                                        KotlinIntrinsics.throwUninitialized("b");
                                        throw null;
                                    }
                                    overlayBinding3.actionButton.setOnClickListener(new LoginClickListener(this, 0));
                                    OverlayBinding overlayBinding4 = this.b;
                                    if (overlayBinding4 == null) {
                                        KotlinIntrinsics.throwUninitialized("b");
                                        throw null;
                                    }
                                    overlayBinding4.titleText.setOnClickListener(new LoginClickListener(this, 1));
                                    OverlayBinding overlayBinding5 = this.b;
                                    if (overlayBinding5 == null) {
                                        KotlinIntrinsics.throwUninitialized("b");
                                        throw null;
                                    }
                                    ((EditText) overlayBinding5.header).setOnEditorActionListener(new EditorActionListener(3, this));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        Resources resources = viewInflate.getResources();
        // Any missing view in the inflated layout fails fast here rather than leaving b half
        // built.
        throw new NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(viewId)));
    }

    /**
     * Reads the form, checks that nothing is empty, then hides the error, shows the spinner and
     * disables the button before starting the login coroutine.
     */
    public final void attemptLogin() {
        // The server string goes through normalizeServer before the empty check, so it is judged
        // after normalizing; the username is only trimmed and the password is used exactly as
        // typed.
        String server = XtreamClient.Companion.normalizeServer(((EditText) this.b.footer).getText().toString());
        String username = StringsKt.trim(((EditText) this.b.content).getText().toString()).toString();
        String password = ((EditText) this.b.header).getText().toString();
        // Any one empty field stops here with an error and no network call; a password of only
        // spaces is not empty and passes.
        if (server.length() == 0 || username.length() == 0 || password.length() == 0) {
            showError("Fill in server, username and password.");
            return;
        }
        ((TextView) this.b.subtitleText).setVisibility(8);
        ((ProgressBar) this.b.progressBar).setVisibility(0);
        ((Button) this.b.actionButton).setEnabled(false);
        // The button stays disabled until LoginContinuation changes it, which prevents a second
        // login launch while one runs; the coroutine is tied to this activity's lifecycle scope.
        CoroutineBuilders.launch(LifecycleScopes.lifecycleScope(this), null, new LoginContinuation(this, server, username, password, null), 3);
    }

    /**
     * The error of a sign-in outcome from AuthenticateCoroutine, or null when it succeeded: the
     * outcome is the account, or an unboxed kotlin.Result failure holding the error.
     */
    public static Throwable loginFailure(Object outcome) {
        try {
            kotlin.ResultKt.throwOnFailure(outcome);
            return null;
        } catch (Throwable error) {
            return error;
        }
    }

    public final void showError(String msg) {
        ((TextView) this.b.subtitleText).setText(msg);
        ((TextView) this.b.subtitleText).setVisibility(0);
    }
}
