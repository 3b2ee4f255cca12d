// Stand-in for androidx.viewbinding.ViewBindings under the name that the shrunk code uses.
package android.support.v4.media.session;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class ViewFinder {
    private ViewFinder() {
    }

    public static <T extends View> T findChildViewById(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }
}
