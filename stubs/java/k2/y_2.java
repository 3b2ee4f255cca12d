// Stand-in for okhttp's ResponseBody under the name that the code here uses: G = string.
package k2;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class y_2 {
    private final ResponseBody body;

    y_2(ResponseBody body) {
        this.body = body;
    }

    public String G() {
        // An IOException escapes unchecked here.
        try {
            return body.string();
        } catch (IOException e) {
            throw s_2.<RuntimeException>sneaky(e);
        }
    }
}
