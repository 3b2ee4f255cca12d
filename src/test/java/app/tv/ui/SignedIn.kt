package app.tv.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.velsafen.player.data.ContentType
import com.velsafen.player.data.Credentials
import com.velsafen.player.data.Importer
import com.velsafen.player.data.Prefs
import com.velsafen.player.data.XtreamClient
import com.velsafen.player.sync.ImportService
import com.velsafen.player.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Saves the account as the sign-in does and syncs its library through Importer. */
fun signInAndSync(server: String, user: String = "alice", pass: String = "secret1") = runBlocking {
    val creds = Credentials(server, user, pass)
    // The account goes into Prefs as the sign-in stores it, besides being handed to the client
    // below.
    Prefs.INSTANCE.setCredentials(creds)
    val importer = Importer(RuntimeEnvironment.getApplication(), XtreamClient(creds))
    // Same order as a full sync: categories, then every content type, then the guide. The empty
    // callbacks ignore progress.
    importer.syncCategories()
    for (type in ContentType.values()) importer.fillType(type, {}, {})
    importer.importEpg {}
}

/** Types [text] into the latest dialog's field and presses its OK button. */
fun typeIntoLatestDialog(text: String) {
    val dialog: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
    // Depth-first search of the dialog's view tree for the first EditText. It returns null when
    // there is none, and the !! below then fails the test.
    fun field(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { field(g.getChildAt(it)) } }
    field(dialog.window!!.decorView)!!.setText(text)
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
}

/** Runs the main looper until [done] holds, while background work goes on. */
fun idleUntil(what: String = "the screen", timeoutMs: Long = 10_000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        // The looper idles before each check, so results posted from background threads land
        // before done() is asked.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        // Fails with [what] in the message once the real-time deadline has passed.
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
        // Real sleep gives background threads time to move between rounds.
        Thread.sleep(10)
    }
}

/** Starts the main screen and clicks the sidebar row labelled [label]. */
fun openSection(label: String): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Each sidebar row is cast to ViewGroup and searched for the exact label. first() throws if no
    // row matches.
    activity.sectionViews.values.first { (it as ViewGroup).findText(label) != null }.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}

/** The first view under this one showing exactly [text]. */
fun View.findText(text: String): TextView? {
    if (this is TextView && this.text.toString() == text) return this
    // Children are searched in order, depth first, so the earliest match in the tree wins.
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).findText(text)?.let { return it }
    return null
}

/** Runs the ImportService the app last asked to start, as Android would, until it stops itself. */
fun runStartedImport() {
    val app = RuntimeEnvironment.getApplication()
    // nextStartedService removes the intent it returns. A null intent fails the assertion below
    // because its class name is null.
    val intent = shadowOf(app).nextStartedService
    assertTrue("an import was started", intent?.component?.className == ImportService::class.java.name)
    val controller = Robolectric.buildService(ImportService::class.java, intent).create()
    // Flags 0 and start id 1, as for the first start of a service.
    controller.startCommand(0, 1)
    // Waits up to 30 s of real time for the service to call stopSelf.
    idleUntil("the import", 30_000) { shadowOf(controller.get()).isStoppedBySelf }
}
