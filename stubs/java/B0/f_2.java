// Stand-in for media3's LoadErrorHandlingPolicy.LoadErrorInfo as the library copy app/sync/ImportLauncher.java uses it.
package B0;

import java.io.IOException;

public class f_2 {
    /** exception */
    public IOException i;
    /** errorCount */
    public int h;
}
