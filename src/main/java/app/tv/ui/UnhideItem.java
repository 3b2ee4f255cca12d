package app.tv.ui;

import com.velsafen.player.data.Db;

/**
 * Removes the hidden mark from one item, keyed by its kind and id.
 */
public final class UnhideItem extends M1.j_2 implements T1.p_2 {
    public final HiddenFragment owner;
    public final ContentItem item;

    public UnhideItem(HiddenFragment owner, ContentItem item, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
        this.item = item;
    }

    public UnhideItem(HiddenFragment owner, ContentItem item) {
        this(owner, item, null);
    }

    /** Runs the body at once; the Kotlin caller invokes it on the IO dispatcher. */
    public final void run() {
        invokeSuspend(G1.j_2.c);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new UnhideItem(this.owner, this.item, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Unlike the other tasks, this one drops whatever invokeSuspend returns and always yields
        // unit.
        UnhideItem task = (UnhideItem) this.create(scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = G1.j_2.c;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        s2.d_2.N(result);
        Db db = Db.Companion.get(this.owner.requireContext());
        ContentItem item = this.item;
        // The item's name plays no part here, only kind and id reach the Db.
        db.unhide(item.itemKind, item.itemId);
        return G1.j_2.c;
    }
}
