// Stand-in for androidx.profileinstaller's delayed install runnable under the name that the shrunk
// code uses: it writes the profile.
package T0;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

public final class f_2 implements Runnable {
    private final Context context;

    public f_2(Context context, int kind) {
        this.context = context;
    }

    @Override
    public void run() {
        ProfileInstaller.writeProfile(context);
    }
}
