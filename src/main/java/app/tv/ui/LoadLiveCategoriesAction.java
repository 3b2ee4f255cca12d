/*
 * Reads the live content categories from Db, through the fragment's context, either as a coroutine
 * body or directly through run. The body holds no state besides the fragment, so every instance
 * returns the current list at the time it runs.
 */
package app.tv.ui;

import com.velsafen.player.data.Category;
import com.velsafen.player.data.ContentType;
import com.velsafen.player.data.Db;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadLiveCategoriesAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EpgFragment fragment;

    public LoadLiveCategoriesAction(EpgFragment epgFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = epgFragment;
    }

    /**
     * Passes a null continuation, for use through run rather than as a started coroutine.
     */
    public LoadLiveCategoriesAction(EpgFragment epgFragment) {
        this(epgFragment, null);
    }

    /** Runs the body at once; EpgRefreshCoroutine calls it on the IO dispatcher. */
    @SuppressWarnings("unchecked")
    public final List<Category> run() {
        return (List<Category>) invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // create gives each start its own instance that points at the same fragment.
        return new LoadLiveCategoriesAction(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadLiveCategoriesAction) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure handed in by the coroutine machinery; requireContext throws if the
        // fragment is detached.
        ResultKt.throwOnFailure(result);
        return Db.Companion.get(this.fragment.requireContext()).categories(ContentType.LIVE);
    }
}
