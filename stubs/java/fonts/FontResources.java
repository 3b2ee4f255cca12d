// Stand-in for androidx.core.content.res.ResourcesCompat.getFont under the name that the shrunk
// code uses.
package fonts;

import android.content.Context;
import android.graphics.Typeface;

public final class FontResources {
    private FontResources() {
    }

    public static Typeface getFont(Context context, int id) {
        return androidx.core.content.res.ResourcesCompat.getFont(context, id);
    }
}
