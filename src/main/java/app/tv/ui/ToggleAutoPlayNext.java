/*
 * A shared no-argument action that flips the auto-play-next preference each time it runs.
 */
package app.tv.ui;

import com.velsafen.player.data.Prefs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ToggleAutoPlayNext extends Lambda<Object> implements Function0<Object> {
            /**
             * One instance is enough because the action captures no state.
             */
            public static final ToggleAutoPlayNext INSTANCE = new ToggleAutoPlayNext(0);
            public ToggleAutoPlayNext(int arity) { super(arity); }
            @Override public final Object invoke() {
                Prefs prefs = Prefs.INSTANCE;
                // The current value is read and its opposite written back, so two calls leave the
                // setting as it was.
                prefs.setAutoPlayNext(!prefs.getAutoPlayNext());
                return Unit.INSTANCE;
            }
        }
