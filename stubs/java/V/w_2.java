// Stand-in for media3's ExoMediaDrm as the library copy app/sync/ImportLauncher.java uses it.
package V;

import android.media.MediaDrmException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface w_2 {
    /** acquire */
    void A();

    /** createCryptoConfig */
    R.a_2 F(byte[] sessionId);

    /** requiresSecureDecoder */
    boolean J(String mimeType, byte[] sessionId);

    /** openSession */
    byte[] K() throws MediaDrmException;

    /** provideKeyResponse */
    byte[] L(byte[] scope, byte[] response);

    /** getProvisionRequest */
    v_2 e();

    /** provideProvisionResponse */
    void g(byte[] response);

    /** getKeyRequest */
    u_2 h(byte[] scope, List schemeDatas, int keyType, HashMap optionalParameters);

    /** restoreKeys */
    void j(byte[] sessionId, byte[] keySetId);

    /** queryKeyStatus */
    Map m(byte[] sessionId);

    /** getCryptoType */
    int n();

    /** closeSession */
    void t(byte[] sessionId);

    /** setOnEventListener */
    void u(e listener);

    /** release */
    void y();
}
