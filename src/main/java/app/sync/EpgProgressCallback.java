/*
 * Progress listener that maps TV guide import progress onto the service's overall progress bar.
 * Only Stage updates produce a report; any other progress kind is ignored, and each call returns
 * Unit.
 */
package app.sync;

import com.velsafen.player.data.ImportProgress;
import com.velsafen.player.sync.ImportService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EpgProgressCallback extends Lambda<Object> implements Function1<Object, Object> {
    public final ImportService service;

    public EpgProgressCallback(ImportService service) {
        super(1);
        this.service = service;
    }

    @Override
    public final Object invoke(Object obj) {
        ImportProgress progress = (ImportProgress) obj;
        // A null argument fails here with an exception naming "p", before any stage check.
        Intrinsics.checkNotNullParameter(progress, "p");
        if (progress instanceof ImportProgress.Stage) {
            // The TV guide occupies the last 7% of the overall progress.
            float fraction = 0.93F + (((ImportProgress.Stage) progress).getFraction() * 0.07F);
            // For example, a stage fraction of 0.5 reports 0.93 + 0.5 × 0.07 = 0.965, and 0 and 1
            // give 0.93 and 1.0.
            service.reportStage("Loading TV guide", fraction);
        }
        return Unit.INSTANCE;
    }
}
