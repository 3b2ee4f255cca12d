// Stand-in for media3's Loader.UnexpectedLoaderException as the library copy app/sync/ImportLauncher.java uses it.
package g0;

import java.io.IOException;

public class k_2 extends IOException {
}
