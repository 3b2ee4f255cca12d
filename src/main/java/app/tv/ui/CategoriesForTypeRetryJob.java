/*
 * Loads the category list for a VodSeriesFragment's content type, using the same suspend-lambda
 * shape and the same query as CategoriesForTypeJob. create binds a fresh copy to a continuation,
 * and invokeSuspend runs the body. Because the body has no suspension point, it returns the list
 * from the database directly. The fragment must be attached and have its type set when the query
 * runs.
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
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class CategoriesForTypeRetryJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VodSeriesFragment fragment;

    public CategoriesForTypeRetryJob(VodSeriesFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    /** For callers that run the query directly, off the main thread. */
    public CategoriesForTypeRetryJob(VodSeriesFragment fragment) {
        // A null continuation suits only the direct invoke() path, which resumes nothing.
        this(fragment, null);
    }

    /** Runs the query at once and returns the categories of the fragment's type. */
    @SuppressWarnings("unchecked")
    public final java.util.List<Category> invoke() {
        return (java.util.List<Category>) invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored; only the fragment is carried into the new copy.
        return new CategoriesForTypeRetryJob(fragment, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // The scope argument is cast but not otherwise used, and the new copy runs its body right
        // away.
        return ((CategoriesForTypeRetryJob) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before any database work.
        ResultKt.throwOnFailure(result);
        VodSeriesFragment fragment = this.fragment;
        Db db = Db.Companion.get(fragment.requireContext());
        ContentType contentType = fragment.type;
        // An unset type raises UninitializedPropertyAccessException rather than passing null to
        // categories.
        if (contentType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("type");
            throw null;
        }
        return db.categories(contentType);
    }
}
