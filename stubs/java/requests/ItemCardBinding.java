// Stand-in for okhttp's Request.Builder under the name that the shrunk code uses.
package requests;

import okhttp3.Request;

public class ItemCardBinding extends Request.Builder {
}
