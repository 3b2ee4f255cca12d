package app.tv.ui;

import android.view.View;

/**
 * A view holder with no binding for rows that need none.
 */
public final class PlainHolder extends V0.U_2 {
    public PlainHolder(View view) {
        super(view);
    }
}
