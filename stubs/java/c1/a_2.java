// Stand-in for coil.Coil (the app-wide image loader) under the name that the shrunk code uses.
package c1;

import android.content.Context;

import coil.Coil;

public final class a_2 {
    private a_2() {
    }

    /** Coil.imageLoader(context) */
    public static j_2 a(Context context) {
        return new j_2(Coil.imageLoader(context));
    }
}
