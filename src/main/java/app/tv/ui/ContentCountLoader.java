package app.tv.ui;

import android.content.Context;

import com.velsafen.player.data.ContentType;
import com.velsafen.player.data.Db;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that counts items in one category: VOD count for VOD type, series count for every
 * other type.
 */
public final class ContentCountLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $categoryId;
    public final Context $ctx;
    public final VodSeriesFragment this$0;

    public ContentCountLoader(Context context, VodSeriesFragment vodSeriesFragment, String str, Continuation continuation) {
        super(2, continuation);
        this.$ctx = context;
        this.this$0 = vodSeriesFragment;
        this.$categoryId = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        VodSeriesFragment vodSeriesFragment = this.this$0;
        String str = this.$categoryId;
        return new ContentCountLoader(this.$ctx, vodSeriesFragment, str, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Ignores the first argument of create and starts a fresh instance each call.
        return ((ContentCountLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows a failure passed in from a previous step before doing any work.
        ResultKt.throwOnFailure(obj);
        Db.Companion companion = Db.Companion;
        Context context = this.$ctx;
        Intrinsics.checkNotNullExpressionValue(context, "$ctx");
        Db db = companion.get(context);
        ContentType type = this.this$0.type;
        // Fails if the fragment's type has not been set before loading.
        if (type == null) {
            Intrinsics.throwUninitializedPropertyAccessException("type");
            throw null;
        }
        if (type != ContentType.VOD) {
            return new Integer(db.seriesCount(this.$categoryId));
        }
        return new Integer(db.vodCount(this.$categoryId));
    }
}
