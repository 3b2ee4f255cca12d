// Stand-in for media3's DataSourceException as the library copy app/sync/ImportLauncher.java uses it.
package P;

import java.io.IOException;

public class i_2 extends IOException {
    /** A static field the copy reads only so that the class is loaded first. */
    public static int i;
    /** reason */
    public int h;
}
