// Stand-in for okhttp's CertificatePinner as the library copy in app/stream/DeferredAction.kt uses it:
// b = certificateChainCleaner (internal in okhttp), whose d = clean.
package k2;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.CertificatePinner;
import okhttp3.internal.tls.CertificateChainCleaner;

public final class f_2 {
    /** certificateChainCleaner */
    public final Cleaner b;

    public f_2(CertificatePinner pinner) {
        CertificateChainCleaner cleaner = pinner.getCertificateChainCleaner$okhttp();
        this.b = cleaner == null ? null : new Cleaner(cleaner);
    }

    /** okhttp's CertificateChainCleaner. */
    public static final class Cleaner {
        private final CertificateChainCleaner cleaner;

        Cleaner(CertificateChainCleaner cleaner) {
            this.cleaner = cleaner;
        }

        /** clean */
        public List<Certificate> d(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
            return cleaner.clean(chain, hostname);
        }
    }
}
