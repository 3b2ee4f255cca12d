package com.velsafen.player.sync;

import app.sync.LiveRecorder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import b2.i_2;

import c2.G_2;
import kotlinx.coroutines.CompletableJob;
import c2.z_2;

import com.velsafen.player.data.Credentials;
import com.velsafen.player.data.Db;
import com.velsafen.player.data.Prefs;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.CoroutineDispatcher;

import java.io.File;
import java.util.regex.Pattern;

import androidx.core.app.NotificationCompat;

import okhttp3.Call;

public final class RecordService extends Service {
    public static final int NONE = 0;
    public final CoroutineScope scope;
    public volatile Call activeCall;
    public volatile boolean stopRequested;
    public volatile long recordingId;
    public volatile int streamId;

    public RecordService() {
        // The scope runs on its own job so onDestroy can cancel every recording coroutine at once.
        CompletableJob job = z_2.b();
        CoroutineDispatcher dispatcher = G_2.a;
        this.scope = z_2.a(s2.d_2.E(job, Dispatchers.getMain()));
        this.recordingId = -1L;
        this.streamId = -1;
    }

    public static final void updateProgress(RecordService recordService, String name, long bytes) {
        // Reposting with the same id 1002 as the foreground notification replaces it in place;
        // size is shown in decimal megabytes (2,500,000 bytes shows as 2 MB).
        recordService.getSystemService(NotificationManager.class).notify(1002, recordService.buildNotification("Recording: " + name + " (" + (bytes / 1000000) + " MB)"));
    }

    public final void broadcastState(boolean recording) {
        Intent intent = new Intent("com.velsafen.player.RECORD_STATE").setPackage(getPackageName());
        intent.putExtra("recording", recording);
        intent.putExtra("stream_id", this.streamId);
        sendBroadcast(intent);
    }

    public final Notification buildNotification(String text) {
        // Notification channels only exist from API 26, and the channel has to be created before a
        // notification is posted to it.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager systemService = getSystemService(NotificationManager.class);
            if (systemService.getNotificationChannel("record") == null) {
                systemService.createNotificationChannel(new NotificationChannel("record", "Recording", NotificationManager.IMPORTANCE_LOW));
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
            // Switching on hashCode and then confirming with equals handles a hash collision with
            // another action string.
            switch (action.hashCode()) {
                case 85166560:
                    if (action.equals("com.velsafen.player.RECORD_STOP")) {
                        // The flag is set before the active call is cancelled so the recorder sees
                        // a requested stop, not a network failure.
                        this.stopRequested = true;
                        Call call = this.activeCall;
                        if (call != null) {
                            call.cancel();
                        }
                        // START_NOT_STICKY: a stopped recording should not be restarted by the
                        // system.
                        return 2;
                    }
                    break;
                case -1654817244:
                    if (action.equals("com.velsafen.player.RECORD_START")) {
                        long currentId = this.recordingId;
                        // Only one recording runs at a time; a start request while recordingId is
                        // set is ignored.
                        if (currentId >= 0) {
                            return 2;
                        }
                        final int intExtra = intent.getIntExtra("stream_id", -1);
                        String stringExtra = intent.getStringExtra("name");
                        if (stringExtra == null) {
                            stringExtra = C.a_2.e(intExtra, "Channel ");
                        }
                        // Without a valid stream id there is nothing to record, so the service
                        // ends itself.
                        if (intExtra < 0) {
                            stopSelf();
                            return 2;
                        } else {
                            final Credentials credentials = Prefs.INSTANCE.getCredentials();
                            if (credentials == null) {
                                stopSelf();
                            } else {
                                this.stopRequested = false;
                                this.streamId = intExtra;
                                // Foreground is entered before file and database work so the
                                // service is not killed as a background service.
                                startForeground(1002, buildNotification("Recording: ".concat(stringExtra)));
                                File file = new File(getExternalFilesDir(null), "recordings");
                                file.mkdirs();
                                Pattern pattern = Pattern.compile("[^A-Za-z0-9._-]");
                                // Every character outside letters, digits, dot, underscore and
                                // hyphen becomes "_", so the channel name is usable as a file
                                // name.
                                String safeName = pattern.matcher(stringExtra).replaceAll("_");
                                String baseName = i_2.y0(48, safeName);
                                // Seconds since the epoch make repeated recordings of one channel
                                // unique, e.g. "News-1700000000.ts".
                                final File outputFile = new File(file, baseName + "-" + System.currentTimeMillis() / 1000 + ".ts");
                                Db db = Db.Companion.get(this);
                                String absolutePath = outputFile.getAbsolutePath();
                                // The row is added before recording begins, and the id stored here
                                // is what blocks a second start.
                                this.recordingId = db.addRecording(intExtra, stringExtra, absolutePath);
                                broadcastState(true);
                                z_2.n(this.scope, G_2.b, new LiveRecorder(credentials, intExtra, this, outputFile, stringExtra, null), 2);
                            }
                        }
                    }
                    break;
            }
        }
        // START_STICKY for everything else, including start requests that were rejected or began
        // recording.
        return 1;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {
        // Marks the stop first so the running recorder ends cleanly before the scope is cancelled.
        this.stopRequested = true;
        Call call = this.activeCall;
        if (call != null) {
            call.cancel();
        }
        z_2.d(this.scope);
        super.onDestroy();
    }
}
