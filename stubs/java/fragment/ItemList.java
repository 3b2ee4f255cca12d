// Stand-in for the list whose runnable is copied in app/stream/DispatchTask.java (kind 2), as the library copy in app/stream/DispatchTask.java uses it; nothing in the app builds one.
package fragment;

import java.util.List;

public abstract class ItemList {
    public List items;
}
