package app.tv.ui;

import com.velsafen.player.data.Category;
import com.velsafen.player.data.ContentType;
import com.velsafen.player.data.Db;

import java.util.List;

/**
 * Coroutine body that returns all live categories; EpgFragment uses them for its category picker.
 */
public final class LoadLiveCategoriesAction extends M1.j_2 implements T1.p_2 {
    public final EpgFragment fragment;

    public LoadLiveCategoriesAction(EpgFragment epgFragment, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.fragment = epgFragment;
    }

    public LoadLiveCategoriesAction(EpgFragment epgFragment) {
        this(epgFragment, null);
    }

    /** Runs the body at once; EpgRefreshCoroutine calls it on the IO dispatcher. */
    @SuppressWarnings("unchecked")
    public final List<Category> run() {
        return (List<Category>) invokeSuspend(G1.j_2.c);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LoadLiveCategoriesAction(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadLiveCategoriesAction) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(G1.j_2.c);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object state = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        s2.d_2.N(obj);
        return Db.Companion.get(this.fragment.A()).categories(ContentType.LIVE);
    }
}
