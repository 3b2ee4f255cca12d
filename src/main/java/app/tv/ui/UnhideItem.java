/*
 * Calls unhide with the item's kind and id on the instance Db.Companion.get returns for the owning
 * fragment's context, as a suspend lambda that finishes without suspending. create copies the
 * owner and the item into an instance bound to a new continuation. invoke runs that copy and
 * returns Unit, and run calls the body on this instance and drops its result.
 */
package app.tv.ui;

import com.velsafen.player.data.Db;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class UnhideItem extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HiddenFragment owner;
    public final ContentItem item;

    public UnhideItem(HiddenFragment owner, ContentItem item, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.item = item;
    }

    public UnhideItem(HiddenFragment owner, ContentItem item) {
        this(owner, item, null);
    }

    /** Runs the body at once; the Kotlin caller invokes it on the IO dispatcher. */
    public final void run() {
        invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new UnhideItem(this.owner, this.item, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        UnhideItem task = (UnhideItem) this.create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // requireContext is evaluated when the body runs, so the fragment must still have a
        // context at that point.
        Db db = Db.Companion.get(this.owner.requireContext());
        ContentItem item = this.item;
        db.unhide(item.itemKind, item.itemId);
        return Unit.INSTANCE;
    }
}
