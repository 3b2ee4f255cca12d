// Stand-in for media3's ParserException as the library copy app/sync/ImportLauncher.java uses it.
package K;

import java.io.IOException;

public class O_2 extends IOException {
}
