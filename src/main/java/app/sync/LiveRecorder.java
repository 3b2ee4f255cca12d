/*
 * Records one live stream to a file inside a coroutine body, then closes out the recording row and
 * the owning service. invokeSuspend builds an OkHttp client with a 15 s connect and 30 s read
 * timeout, requests the stream's TS URL with the configured user agent, and copies the body into
 * the file in 32 KiB reads through a 64 KiB buffer. The service object is shared state: activeCall
 * lets a stop cancel the blocking request, stopRequested is polled between reads, and recordingId
 * and streamId are reset to -1 once the final status is stored.
 */
package app.sync;

import android.app.Service;

import app.net.HttpClients;

import com.velsafen.player.data.Credentials;
import com.velsafen.player.data.Db;
import com.velsafen.player.data.Prefs;
import com.velsafen.player.data.XtreamClient;
import com.velsafen.player.sync.RecordService;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;

/**
 * Downloads the live MPEG-TS stream to the recording file until the stream ends, the user
 * stops, or a cap is reached. The size is checkpointed to the DB while bytes arrive.
 */
public final class LiveRecorder extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Credentials credentials;
    public final File file;
    public final int streamId;
    public final RecordService service;
    public final String title;

    public LiveRecorder(Credentials credentials, int streamId, RecordService service, File file, String title, Continuation continuation) {
        super(2, continuation);
        this.credentials = credentials;
        this.streamId = streamId;
        this.service = service;
        this.file = file;
        this.title = title;
    }

    /**
     * Builds a fresh instance with the same captured stream, service, file and title; the scope
     * value is ignored.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LiveRecorder(this.credentials, this.streamId, this.service, this.file, this.title, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LiveRecorder) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String status;
        // Declared outside the try so the catch and the final status can see how many bytes
        // reached the file before a failure.
        long bytesWritten = 0;
        ResultKt.throwOnFailure(result);
        try {
            OkHttpClient.Builder clientBuilder = HttpClients.INSTANCE.getDefault().newBuilder();
            clientBuilder.connectTimeout(15L, TimeUnit.SECONDS);
            clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
            OkHttpClient client = clientBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(new XtreamClient(this.credentials).liveTsUrl(this.streamId));
            requestBuilder.header("User-Agent", Prefs.INSTANCE.getUserAgent());
            Request request = requestBuilder.build();
            long startedAt = System.currentTimeMillis();
            Call call = client.newCall(request);
            // Publishing the call lets a stop issued from the service cancel the blocking execute
            // or read from another thread.
            this.service.activeCall = call;
            // Checked after publishing, so a stop requested before the call became visible still
            // cancels it; execute then throws and the catch decides the status.
            if (this.service.stopRequested) {
                call.cancel();
            }
            Response response = call.execute();
            try {
                // A non-2xx reply becomes an IOException, so it ends in the catch as failed with
                // nothing written.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                ResponseBody body = response.body();
                if (body == null) {
                    throw new IOException("empty body");
                }
                InputStream input = body.source().inputStream();
                try {
                    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(this.file), 65536);
                    try {
                        byte[] buf = new byte[32768];
                        long lastUpdate = 0;
                        int n = 0;
                        while (true) {
                            // The stop flag is checked before each read, so a stop ends the loop
                            // normally; read returns -1 at the end of the stream.
                            if (this.service.stopRequested || (n = input.read(buf)) < 0) {
                                break;
                            }
                            out.write(buf, 0, n);
                            bytesWritten += n;
                            long now = System.currentTimeMillis();
                            // Caps: 2 GiB of data or four hours of recording.
                            if (bytesWritten >= 2147483648L || now - startedAt >= 14400000) {
                                // Leaving here takes the normal close path, so a capped recording
                                // is stored as done.
                                break;
                            }
                            // Checkpoint the size and the notification at most every five seconds.
                            if (now - lastUpdate > 5000) {
                                // lastUpdate starts at 0, so the first chunk always checkpoints
                                // (now - 0 > 5000); later chunks wait until more than 5000 ms have
                                // passed.
                                Db.Companion.get(this.service).updateRecordingSize(this.service.recordingId, bytesWritten);
                                RecordService.updateProgress(this.service, this.title, bytesWritten);
                                lastUpdate = now;
                            }
                        }
                    } catch (Throwable th) {
                        // closeFinally closes the stream and adds any close error to th as
                        // suppressed before th is rethrown, matching Kotlin's use.
                        CloseableKt.closeFinally(out, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(out, null);
                } catch (Throwable th2) {
                    CloseableKt.closeFinally(input, th2);
                    throw th2;
                }
                CloseableKt.closeFinally(input, null);
            } catch (Throwable th3) {
                CloseableKt.closeFinally(response, th3);
                throw th3;
            }
            CloseableKt.closeFinally(response, null);
            status = "done";
        } catch (Exception e) {
            // A cancelled call from a stop also lands here; it counts as done only if some bytes
            // were saved, otherwise failed.
            status = (this.service.stopRequested && bytesWritten > 0) ? "done" : "failed";
        } finally {
            // Cleared in every case so the service never cancels a call that has already finished.
            this.service.activeCall = null;
        }
        // A stopped recording with data is stored as done: stop after 1 MiB gives done, stop
        // before any byte gives failed.
        String finalStatus = (this.service.stopRequested && status.equals("failed") && bytesWritten > 0) ? "done" : status;
        Db.Companion.get(this.service).finishRecording(this.service.recordingId, finalStatus, bytesWritten);
        // Only a failure with zero bytes deletes the file; a partial failed recording keeps its
        // file.
        if (finalStatus.equals("failed") && bytesWritten == 0) {
            this.file.delete();
        }
        // Resetting the ids marks the service as idle before the state broadcast, notification
        // removal and self-stop.
        this.service.recordingId = -1L;
        this.service.streamId = -1;
        this.service.broadcastState(false);
        this.service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
        this.service.stopSelf();
        return Unit.INSTANCE;
    }
}
