// Stand-in for androidx.fragment's FragmentViewLifecycleOwner (its saved-state restore, kind 1)
// as the library copy in app/stream/DispatchTask.java uses it; nothing in the app builds one.
package fragment;

import android.os.Bundle;

public abstract class ViewOwner {
    public Controller savedStateController;

    /** androidx.savedstate's SavedStateRegistryController. */
    public abstract static class Controller {
        public abstract void restore(Bundle state);
    }
}
