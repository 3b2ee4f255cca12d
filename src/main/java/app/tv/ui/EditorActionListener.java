package app.tv.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.velsafen.player.data.Prefs;
import com.velsafen.player.ui.LoginActivity;

import kotlin.text.StringsKt;

/**
 * The Done action of an editor. Modes 0 to 2 store the settings screen's EPG URL (blank means the
 * provider's guide), User-Agent and buffer in seconds; mode 3 signs in from the login form.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int mode;
    public final Object host;

    public EditorActionListener(int mode, Object host) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // A key event arrives twice (down and up); only the up or a plain IME action counts.
        if (event != null && event.getAction() != KeyEvent.ACTION_UP) {
            return true;
        }
        // Leading and trailing whitespace is dropped before any mode looks at the text.
        String text = StringsKt.trim((CharSequence) view.getText().toString()).toString();
        Prefs prefs = Prefs.INSTANCE;
        switch (mode) {
            case 0:
                prefs.setEpgUrlOverride(StringsKt.isBlank(text) ? null : text);
                break;
            case 1:
                // An empty User-Agent is not stored; the field shows the current one again.
                if (!StringsKt.isBlank(text)) {
                    prefs.setUserAgent(text);
                }
                break;
            case 2: {
                // Non-numbers and negative values are ignored. For example, "15" stores 15000 ms.
                Integer seconds = StringsKt.toIntOrNull(text);
                if (seconds != null && seconds >= 0) {
                    prefs.setBufferMs(seconds * 1000);
                }
                break;
            }
            // Mode 3, and any other mode, needs a LoginActivity host, or the cast throws.
            default:
                ((LoginActivity) host).attemptLogin();
                return true;
        }
        ((SettingsFragment) host).updateSummary();
        return true;
    }
}
