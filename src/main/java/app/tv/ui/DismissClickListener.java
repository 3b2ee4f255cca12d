package app.tv.ui;

import android.content.DialogInterface;

/** Dialog button that only closes the dialog (kind 3, the Cancel buttons of the settings dialogs). */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is ignored: every button this listener is set on only closes the dialog.
        dialog.dismiss();
    }
}
