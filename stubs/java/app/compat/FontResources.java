// Stand-in for androidx.core.content.res.ResourcesCompat.getFont under the name that the shrunk
// code uses. It lives here rather than in a top-level package `fonts`: that folder on the test class
// path would hide Robolectric's own fonts/ and leave native graphics without system fonts.
package app.compat;

import android.content.Context;
import android.graphics.Typeface;

public final class FontResources {
    private FontResources() {
    }

    public static Typeface getFont(Context context, int id) {
        return androidx.core.content.res.ResourcesCompat.getFont(context, id);
    }
}
