// Stand-in for okhttp's Handshake as the library copy in app/stream/DeferredAction.kt uses it (a = peerCertificates).
package k2;

import java.security.cert.Certificate;
import java.util.List;

import okhttp3.Handshake;

public final class l_2 {
    private final Handshake handshake;

    public l_2(Handshake handshake) {
        this.handshake = handshake;
    }

    /** peerCertificates */
    public List<Certificate> a() {
        return handshake.peerCertificates();
    }
}
