package app.tv.ui;

import android.content.Context;

import com.velsafen.player.data.ContentType;
import com.velsafen.player.data.Db;

/**
 * Coroutine body that counts items in one category: VOD count for VOD type, series count for every
 * other type.
 */
public final class ContentCountLoader extends M1.j_2 implements T1.p_2 {
    public final String $categoryId;
    public final Context $ctx;
    public final VodSeriesFragment this$0;

    public ContentCountLoader(Context context, VodSeriesFragment vodSeriesFragment, String str, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.$ctx = context;
        this.this$0 = vodSeriesFragment;
        this.$categoryId = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        VodSeriesFragment vodSeriesFragment = this.this$0;
        String str = this.$categoryId;
        return new ContentCountLoader(this.$ctx, vodSeriesFragment, str, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Ignores the first argument of create and starts a fresh instance each call.
        return ((ContentCountLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(G1.j_2.c);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows a failure passed in from a previous step before doing any work.
        s2.d_2.N(obj);
        Db.Companion companion = Db.Companion;
        Context context = this.$ctx;
        U1.h_2.d(context, "$ctx");
        Db db = companion.get(context);
        ContentType type = this.this$0.type;
        // Fails if the fragment's type has not been set before loading.
        if (type == null) {
            U1.h_2.h("type");
            throw null;
        }
        if (type != ContentType.VOD) {
            return new Integer(db.seriesCount(this.$categoryId));
        }
        return new Integer(db.vodCount(this.$categoryId));
    }
}
