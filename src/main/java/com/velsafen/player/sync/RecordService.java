/*
 * Runs a foreground service that records one live stream to a .ts file. A start action checks for
 * an active recording, a valid stream id and credentials. It then shows the ongoing notification,
 * builds the file name and database entry, broadcasts the recording state and launches the
 * recorder on the IO dispatcher with this service. A stop action or onDestroy sets stopRequested
 * and cancels the active network call, and onDestroy also cancels the coroutine scope. The
 * volatile fields carry this shared state between the main thread and the recorder's thread.
 */
package com.velsafen.player.sync;

import app.sync.LiveRecorder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.SupervisorKt;

import com.velsafen.player.data.Credentials;
import com.velsafen.player.data.Db;
import com.velsafen.player.data.Prefs;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import java.io.File;
import java.util.regex.Pattern;

import androidx.core.app.NotificationCompat;

import okhttp3.Call;

public final class RecordService extends Service {
    public static final int NONE = 0;
    public final CoroutineScope scope;
    /**
     * Volatile so that values written on one thread, such as by the IO-dispatched recorder that
     * receives this service, are seen by the main-thread stop handling.
     */
    public volatile Call activeCall;
    public volatile boolean stopRequested;
    /**
     * -1 means no recording. Any value of 0 or more makes a new start action return without doing
     * anything.
     */
    public volatile long recordingId;
    public volatile int streamId;

    public RecordService() {
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        // SupervisorJob keeps one failed child from cancelling the whole scope. Main is only the
        // default dispatcher, because the recorder launch overrides it with IO.
        this.scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain()));
        this.recordingId = -1L;
        this.streamId = -1;
    }

    /**
     * Reuses notification id 1002, the foreground one, so the text is replaced in place. Bytes are
     * divided by 1,000,000 with integer division, so 2,499,999 bytes shows as 2 MB.
     */
    public static final void updateProgress(RecordService recordService, String name, long bytes) {
        recordService.getSystemService(NotificationManager.class).notify(1002, recordService.buildNotification("Recording: " + name + " (" + (bytes / 1000000) + " MB)"));
    }

    public final void broadcastState(boolean recording) {
        // setPackage limits delivery to receivers inside this app.
        Intent intent = new Intent("com.velsafen.player.RECORD_STATE").setPackage(getPackageName());
        intent.putExtra("recording", recording);
        intent.putExtra("stream_id", this.streamId);
        sendBroadcast(intent);
    }

    public final Notification buildNotification(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            // On Android O and later the channel is created only when it does not exist yet, at
            // low importance.
            if (manager.getNotificationChannel("record") == null) {
                manager.createNotificationChannel(new NotificationChannel("record", "Recording", NotificationManager.IMPORTANCE_LOW));
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "record");
        builder.setSmallIcon(android.R.drawable.presence_video_online);
        builder.setContentTitle("Onyx TV");
        builder.setContentText(text);
        // An ongoing notification (Notification.FLAG_ONGOING_EVENT) cannot be swiped away while
        // recording.
        builder.setOngoing(true);
        Notification notification = builder.build();
        return notification;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            // Branches on the action string's hash, and equals confirms the exact action before
            // anything is done.
            switch (action.hashCode()) {
                case 85166560:
                    if (action.equals("com.velsafen.player.RECORD_STOP")) {
                        // The flag is set before the call is cancelled, so code that sees the
                        // cancelled call fail can already see that a stop was asked for.
                        this.stopRequested = true;
                        Call call = this.activeCall;
                        if (call != null) {
                            call.cancel();
                        }
                        return START_NOT_STICKY;
                    }
                    break;
                case -1654817244:
                    if (action.equals("com.velsafen.player.RECORD_START")) {
                        long currentId = this.recordingId;
                        // Only one recording runs at a time, so a start while recordingId is set
                        // is ignored.
                        if (currentId >= 0) {
                            return START_NOT_STICKY;
                        }
                        final int requestedStreamId = intent.getIntExtra("stream_id", -1);
                        String name = intent.getStringExtra("name");
                        if (name == null) {
                            // A missing name falls back to the stream id, for example "Channel 7".
                            name = "Channel " + requestedStreamId;
                        }
                        if (requestedStreamId < 0) {
                            stopSelf();
                            return START_NOT_STICKY;
                        } else {
                            final Credentials credentials = Prefs.INSTANCE.getCredentials();
                            if (credentials == null) {
                                stopSelf();
                            } else {
                                this.stopRequested = false;
                                this.streamId = requestedStreamId;
                                // The service enters the foreground with the ongoing notification
                                // before any file or database work.
                                startForeground(1002, buildNotification("Recording: ".concat(name)));
                                File dir = new File(getExternalFilesDir(null), "recordings");
                                dir.mkdirs();
                                // Any character outside letters, digits, dot, underscore and
                                // hyphen becomes "_", the result is cut to 48 characters, and the
                                // current epoch seconds are appended. For example, "News HD: Live"
                                // becomes "News_HD__Live-" followed by those seconds and ".ts".
                                Pattern pattern = Pattern.compile("[^A-Za-z0-9._-]");
                                String safeName = pattern.matcher(name).replaceAll("_");
                                String baseName = StringsKt.take(safeName, 48);
                                final File outputFile = new File(dir, baseName + "-" + System.currentTimeMillis() / 1000 + ".ts");
                                Db db = Db.Companion.get(this);
                                String absolutePath = outputFile.getAbsolutePath();
                                // Storing the returned id marks the service as recording for the
                                // duplicate check above.
                                this.recordingId = db.addRecording(requestedStreamId, name, absolutePath);
                                broadcastState(true);
                                // The recorder runs inside scope, so cancelling the scope in
                                // onDestroy also cancels it.
                                BuildersKt.launch(this.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new LiveRecorder(credentials, requestedStreamId, this, outputFile, name, null));
                            }
                        }
                    }
                    break;
            }
        }
        // Null intents, unknown actions and a start that found no credentials all reach this
        // return.
        return START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {
        // Same order as the stop action: set the flag, cancel the call, then cancel the remaining
        // coroutines.
        this.stopRequested = true;
        Call call = this.activeCall;
        if (call != null) {
            call.cancel();
        }
        CoroutineScopeKt.cancel(this.scope, null);
        super.onDestroy();
    }
}
