// Stand-in for androidx.fragment's SpecialEffectsController.Operation as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package E;

public abstract class a0_2 {
    public abstract void c(f_2 effect);
}
