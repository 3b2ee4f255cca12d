/*
 * Loads the live-channel categories for a LiveChannelsFragment as a suspend lambda. create binds a
 * fresh copy to a continuation, and invokeSuspend runs the single query. That query never
 * suspends, so the list is returned directly. Unlike the VOD jobs, this one always asks for
 * ContentType.LIVE and needs the fragment only for its context.
 */
package app.tv.ui;

import com.velsafen.player.data.ContentType;
import com.velsafen.player.data.Db;

import com.velsafen.player.data.Category;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LiveCategoriesJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveChannelsFragment fragment;

    public LiveCategoriesJob(LiveChannelsFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    public LiveCategoriesJob(LiveChannelsFragment fragment) {
        this(fragment, null);
    }

    /** Runs the body at once; the Kotlin caller invokes it on the IO dispatcher. */
    @SuppressWarnings("unchecked")
    public final List<Category> invoke() {
        return (List<Category>) invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The incoming value is dropped; each copy holds only the fragment.
        return new LiveCategoriesJob(fragment, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LiveCategoriesJob) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // A failed result is rethrown just above before the query, and requireContext throws if
        // the fragment has been detached.
        return Db.Companion.get(fragment.requireContext()).categories(ContentType.LIVE);
    }
}
