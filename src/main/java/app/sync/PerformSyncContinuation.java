/*
 * Continuation object for the service's performSync suspend call: the L$, Z$ and J$ fields carry
 * performSync's values across suspension, and label records where to resume. Each resumption
 * stores its result, sets label's sign bit and re-enters performSync with this object.
 */
package app.sync;

import com.velsafen.player.data.Db;
import com.velsafen.player.data.Importer;
import com.velsafen.player.sync.ImportService;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PerformSyncContinuation extends ContinuationImpl {
    public Object L$0;
    public Db L$1;
    public Importer L$2;
    public Iterator L$3;
    public Object L$4;
    public String L$5;
    public kotlin.Pair L$6;
    public boolean Z$0;
    public boolean Z$1;
    public long J$0;
    public long J$1;
    public Object result;
    public int label;
    public final ImportService service;

    public PerformSyncContinuation(ImportService service, Continuation continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this call as a resumption of this continuation, while the lower bits
        // keep the resume point.
        label |= Integer.MIN_VALUE;
        return service.performSync(null, false, false, false, this);
    }
}
