package app.tv.ui;

import com.velsafen.player.data.Prefs;

import base.UnitValue;
import functions.OnPassCallback;
import runtime.LambdaBase;

/**
 * Stateless toggle, so a single shared INSTANCE is used.
 */
public final class ToggleAutoPlayNext extends LambdaBase implements OnPassCallback {
            public static final ToggleAutoPlayNext INSTANCE = new ToggleAutoPlayNext(0);
            public ToggleAutoPlayNext(int arity) { super(arity); }
            @Override public final Object invoke() {
                Prefs prefs = Prefs.INSTANCE;
                // Reads and flips the stored flag. Two quick calls return it to its first value.
                prefs.setAutoPlayNext(!prefs.getAutoPlayNext());
                return UnitValue.INSTANCE;
            }
        }
