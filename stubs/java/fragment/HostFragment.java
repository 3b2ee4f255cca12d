// Stand-in for androidx.fragment's Fragment (its view-state restore runnable, kind 1) as the library copy in app/stream/DispatchTask.java uses it; nothing in the app builds one.
package fragment;

import android.os.Bundle;

public abstract class HostFragment {
    public ViewOwner viewOwner;
    public Bundle savedViewState;
}
