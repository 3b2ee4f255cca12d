/*
 * Routes a click on a login screen view by actionId: 0 runs the activity's login attempt, and any
 * other value opens FinderActivity from that activity.
 */
package app.tv.ui;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.velsafen.player.ui.FinderActivity;
import com.velsafen.player.ui.LoginActivity;

public final class LoginClickListener implements View.OnClickListener {
    public final int actionId;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity loginActivity = this.activity;
        switch (this.actionId) {
            case 0:
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                loginActivity.attemptLogin();
                return;
            // Every id other than 0 reaches this branch, so a new action needs its own case above
            // the default.
            default:
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                loginActivity.startActivity(new Intent(loginActivity, FinderActivity.class));
                return;
        }
    }
}
