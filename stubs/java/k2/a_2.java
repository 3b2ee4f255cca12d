// Stand-in for okhttp's Address as the library copy in app/stream/DeferredAction.kt uses it (i = url, whose d = host).
package k2;

import okhttp3.Address;
import okhttp3.HttpUrl;

public final class a_2 {
    /** url */
    public final Url i;

    public a_2(Address address) {
        this.i = new Url(address.url());
    }

    /** okhttp's HttpUrl. */
    public static final class Url {
        /** host */
        public final String d;

        Url(HttpUrl url) {
            this.d = url.host();
        }
    }
}
