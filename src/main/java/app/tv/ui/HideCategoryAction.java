package app.tv.ui;

import com.velsafen.player.data.Category;
import com.velsafen.player.data.ContentType;
import com.velsafen.player.data.Db;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Coroutine body that hides a live category. */
public final class HideCategoryAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveChannelsFragment this$0;
    public final Category $cat;

    public HideCategoryAction(LiveChannelsFragment liveChannelsFragment, Category category, Continuation continuation) {
        super(2, continuation);
        this.this$0 = liveChannelsFragment;
        this.$cat = category;
    }

    public HideCategoryAction(LiveChannelsFragment liveChannelsFragment, Category category) {
        this(liveChannelsFragment, category, null);
    }

    /** Runs the body at once; GroupLoadCoroutine calls it on the IO dispatcher. */
    public final Object invoke() {
        return invokeSuspend(G1.j_2.c);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new HideCategoryAction(this.this$0, this.$cat, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A fresh instance per call; it finishes without suspending.
        HideCategoryAction action = (HideCategoryAction) create((kotlinx.coroutines.CoroutineScope) scope, (Continuation) continuation);
        kotlin.Unit unit = G1.j_2.c;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        s2.d_2.N(result);
        // Always hides in the LIVE type, whatever list the category came from.
        Db.Companion.get(this.this$0.A()).hideCategory(ContentType.LIVE, this.$cat.getId());
        return G1.j_2.c;
    }
}
