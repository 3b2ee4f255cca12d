// Stand-in for androidx.fragment's DefaultSpecialEffectsController animation effect as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package E;

public abstract class f_2 {
    public Info c;

    public abstract static class Info {
        public Object a;
    }
}
