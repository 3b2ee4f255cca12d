package app.sync;

import com.velsafen.player.data.ImportProgress;
import com.velsafen.player.sync.ImportService;

/**
 * Turns guide import progress into an overall stage report on the captured service.
 */
public final class EpgProgressCallback extends U1.i_2 implements T1.l_2 {
    public final ImportService this$0;

    public EpgProgressCallback(ImportService importservice) {
        super(1);
        this$0 = importservice;
    }

    @Override
    public final Object invoke(Object obj) {
        ImportProgress importprogress = (ImportProgress) obj;
        U1.h_2.e(importprogress, "p");
        // Only Stage values are reported; other ImportProgress kinds return without a report. A
        // fraction of 0.5 gives 0.93 + 0.035 = 0.965.
        if (importprogress instanceof ImportProgress.Stage) {
            // The TV guide occupies the last 7% of the overall progress.
            float f = 0.93F + (((ImportProgress.Stage) importprogress).getFraction() * 0.07F);
            ImportService importservice = this$0;
            StringBuilder stringbuilder = new StringBuilder("Loading TV guide");
            importservice.reportStage(stringbuilder.toString(), f);
        }
        return G1.j_2.c;
    }
}
