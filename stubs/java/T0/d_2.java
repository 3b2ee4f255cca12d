// Stand-in for androidx.profileinstaller's ProfileInstaller.DiagnosticsCallback as the library copy app/sync/ImportLauncher.java uses it.
package T0;

import java.io.Serializable;

public interface d_2 {
    /** onResultReceived */
    void k(int code, Serializable data);

    /** onDiagnosticReceived, for DIAGNOSTIC_PROFILE_IS_COMPRESSED */
    void l();
}
