/*
 * Hides one category of the live content type in the database, keyed by the category's id. The
 * body does no suspending work. invoke with a scope builds a new instance through create and runs
 * it straight away, and the no-argument invoke runs it on the calling thread.
 */
package app.tv.ui;

import com.velsafen.player.data.Category;
import com.velsafen.player.data.ContentType;
import com.velsafen.player.data.Db;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Coroutine body that hides a live category. */
public final class HideCategoryAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveChannelsFragment fragment;
    public final Category category;

    public HideCategoryAction(LiveChannelsFragment liveChannelsFragment, Category category, Continuation continuation) {
        super(2, continuation);
        this.fragment = liveChannelsFragment;
        this.category = category;
    }

    public HideCategoryAction(LiveChannelsFragment liveChannelsFragment, Category category) {
        this(liveChannelsFragment, category, null);
    }

    /** Runs the body at once; HideGroupCoroutine calls it on the IO dispatcher. */
    public final Object invoke() {
        return invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The copy keeps the same fragment and category, so every run hides the same category.
        return new HideCategoryAction(this.fragment, this.category, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        HideCategoryAction action = (HideCategoryAction) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // requireContext throws once the fragment is detached, so a run after the fragment is gone
        // fails before the database is touched.
        Db.Companion.get(this.fragment.requireContext()).hideCategory(ContentType.LIVE, this.category.getId());
        return Unit.INSTANCE;
    }
}
