/*
 * Loads the category list for the content type held by a VodSeriesFragment, in the form of a
 * two-argument suspend lambda. The coroutine machinery calls create to bind a fresh copy to a
 * continuation, and invokeSuspend then runs the body. The no-argument invoke skips that step and
 * runs the body on the calling thread. The body never suspends, so its return value is the list
 * itself.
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
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class CategoriesForTypeJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VodSeriesFragment fragment;

    public CategoriesForTypeJob(VodSeriesFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    public CategoriesForTypeJob(VodSeriesFragment fragment) {
        this(fragment, null);
    }

    /** Runs the body at once; the Kotlin caller invokes it on the IO dispatcher. */
    @SuppressWarnings("unchecked")
    public final List<Category> invoke() {
        return (List<Category>) invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CategoriesForTypeJob(fragment, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CategoriesForTypeJob) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the coroutine is resumed with a failed result, so the database is not
        // queried after a failure.
        ResultKt.throwOnFailure(result);
        VodSeriesFragment fragment = this.fragment;
        // requireContext throws if the fragment is no longer attached, so the fragment must still
        // be attached when this runs.
        Db db = Db.Companion.get(fragment.requireContext());
        ContentType contentType = fragment.type;
        // Reading the type before the fragment sets it raises UninitializedPropertyAccessException
        // instead of querying with null.
        if (contentType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("type");
            throw null;
        }
        return db.categories(contentType);
    }
}
