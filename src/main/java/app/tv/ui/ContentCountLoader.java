/*
 * Coroutine body that counts the items in one category for VodSeriesFragment. It asks the database
 * for the VOD count when the fragment's type is VOD and for the series count for any other type,
 * and returns the count boxed as an Integer. create copies the captured context, fragment and
 * category id into a fresh instance for each run, and invoke starts that instance at once with
 * Unit. The fragment's type must be set before this runs, or an uninitialized-property exception
 * is thrown.
 */
package app.tv.ui;

import android.content.Context;

import com.velsafen.player.data.ContentType;
import com.velsafen.player.data.Db;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ContentCountLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String categoryId;
    public final Context context;
    public final VodSeriesFragment fragment;

    public ContentCountLoader(Context context, VodSeriesFragment fragment, String categoryId, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.fragment = fragment;
        this.categoryId = categoryId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ContentCountLoader(this.context, this.fragment, this.categoryId, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ContentCountLoader) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the coroutine was resumed with a failure, it is rethrown here before any database
        // work.
        ResultKt.throwOnFailure(result);
        Context context = this.context;
        Intrinsics.checkNotNullExpressionValue(context, "$ctx");
        Db db = Db.Companion.get(context);
        ContentType type = this.fragment.type;
        if (type == null) {
            Intrinsics.throwUninitializedPropertyAccessException("type");
            throw null;
        }
        if (type != ContentType.VOD) {
            return new Integer(db.seriesCount(this.categoryId));
        }
        return new Integer(db.vodCount(this.categoryId));
    }
}
