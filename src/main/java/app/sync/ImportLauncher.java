/*
 * Collects several small media-playback and import helpers behind one class, whose int mode
 * selects the behaviour of the interface methods that depend on it. Mode 9 makes the subtitle
 * methods B, D and G accept eight subtitle MIME types, and mode 15 silences the installer-result
 * logging in k and l. The static helpers start the import service, open codecs, serialise cues and
 * choose load-error handling without reading mode. v is the path that creates, configures and
 * starts a MediaCodec and wraps it, while several other methods only throw or return fixed values.
 * mode is the only field, and nothing changes it after construction.
 */
package app.sync;

import E.V_2;

import K.O_2;
import K.k_2;
import K.s_2;

import P.v_2;

import V.u_2;
import V.w_2;

import Z.x_2;

import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaDrmException;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Trace;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import androidx.profileinstaller.ProfileInstaller;

import c0.X_2;

import com.velsafen.player.sync.ImportService;

import h0.C_2;

import j0.B_2;
import j0.t_2;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import s1.F_2;
import s1.I_2;
import s1.Z_2;
import s1.b0;

public final class ImportLauncher
  implements E0.g_2, G0.k_2, T0.d_2, w_2, X.p_2, x_2, Z.i_2, X_2, d0.c_2, C_2
{
  /**
   * The code tests only the values 9 and 15; any other value, including the 14 set by the Context
   * constructor, takes the default branches.
   */
  public final int mode;
  
  public ImportLauncher(int mode)
  {
    this.mode = mode;
  }
  
  @Override
  public void A() {}
  
  /**
   * The trace section is labelled with the codec name from configuration.a.a, so each creation shows up
   * separately in a system trace.
   */
  public static MediaCodec createCodec(Z.h_2 configuration)
    throws IOException
  {
    String codecName = configuration.a.a;
    Trace.beginSection("createCodec:" + codecName);
    // Failures from createByCodecName propagate to the caller; v relies on this, because its codec
    // variable is still null then and nothing is released.
    MediaCodec codec = MediaCodec.createByCodecName(codecName);
    Trace.endSection();
    return codec;
  }
  
  private final void clearState() {}
  
  /**
   * Each element becomes a Bundle through C0.d_2(5). The list goes under key "c" and durationUs
   * under "d". The Parcel is recycled only after marshall has returned its bytes, so the returned
   * array stays usable.
   */
  public static byte[] toBundleBytes(long durationUs, List cues)
  {
    C0.d_2 toBundle = new C0.d_2(5);
    // Presized to the cue count; the bundles keep the list's iteration order.
    ArrayList bundles = new ArrayList<>(cues.size());
    Iterator iterator = cues.iterator();
    while (iterator.hasNext()) {
      bundles.add((Bundle)toBundle.apply(iterator.next()));
    }
    // An empty list still yields a bundle holding an empty "c" list and the duration.
    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList("c", bundles);
    bundle.putLong("d", durationUs);
    Parcel parcel = Parcel.obtain();
    parcel.writeBundle(bundle);
    byte[] bytes = parcel.marshall();
    parcel.recycle();
    return bytes;
  }
  
  /**
   * Only v_2 errors with status 403, 404, 410, 416, 500 or 503 get a policy, and only when
   * fallbackOptions.a exceeds fallbackOptions.b by at least two. For example, a=3 and b=1 give a
   * track fallback excluded for 60000 ms. Everything else returns null.
   */
  public static Q0.e getLoadErrorPolicy(k_2 fallbackOptions, B0.f_2 loadErrorInfo)
  {
    // Any other exception type, including a null one, falls through to the final null.
    IOException exception = loadErrorInfo.i;
    if ((exception instanceof v_2))
    {
      int responseCode = ((v_2)exception).k;
      if ((responseCode == 403) || (responseCode == 404) || (responseCode == 410) || (responseCode == 416) || (responseCode == 500) || (responseCode == 503))
      {
        // With a=2 and b=1 the difference is 1, so no fallback is returned even for a listed
        // status.
        if (fallbackOptions.a - fallbackOptions.b > 1) {
          return new Q0.e(LoadErrorHandlingPolicy.FALLBACK_TYPE_TRACK, DefaultLoadErrorHandlingPolicy.DEFAULT_TRACK_EXCLUSION_MS);
        }
        return null;
      }
    }
    return null;
  }
  
  /**
   * Returns C.TIME_UNSET for O_2, FileNotFoundException, P.s_2 and g0.k_2 errors, and for any
   * cause chain that holds a P.i_2 with the position-out-of-range code. Every other error gets a
   * delay that grows by 1000 ms per step of loadErrorInfo.h, capped at 5000 ms.
   */
  public static long getRetryDelayMs(B0.f_2 loadErrorInfo)
  {
    Throwable throwable = loadErrorInfo.i;
    if ((!(throwable instanceof O_2)) && (!(throwable instanceof FileNotFoundException)) && (!(throwable instanceof P.s_2)) && (!(throwable instanceof g0.k_2)))
    {
      // Walk the cause chain; a cause with reason 2008 is not retried.
      for (;;)
      {
        if (throwable == null) {
          // With loadErrorInfo.h = 1 the delay is 0 ms, with 3 it is 2000 ms, and from 6 upward it
          // stays at 5000 ms.
          return Math.min((loadErrorInfo.h - 1) * 1000, 5000);
        }
        // A P.i_2 with any other code does not stop the walk; the loop moves on to its cause.
        if ((throwable instanceof P.i_2) && (((P.i_2)throwable).h == PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE)) {
          break;
        }
        throwable = throwable.getCause();
      }
    }
    return C.TIME_UNSET;
  }
  
  private final void handleEvent(int code, java.io.Serializable data) {}
  
  /**
   * Bits in mask replace the flags: 0x2 forces with_epg on, 0x4 forces resume off and 0x8
   * forces wipe off. Other bits are ignored. For example, mask 6 gives with_epg true and
   * resume false whatever was passed.
   */
  public static void startImport(Context context, boolean withEpg, boolean resume, boolean wipe, int mask)
  {
    boolean epg;
    if ((mask & 0x2) != 0) {
      epg = true;
    } else {
      epg = withEpg;
    }
    boolean resumeImport;
    if ((mask & 0x4) != 0) {
      resumeImport = false;
    } else {
      resumeImport = resume;
    }
    boolean wipeFirst;
    if ((mask & 0x8) != 0) {
      wipeFirst = false;
    } else {
      wipeFirst = wipe;
    }
    // The null check on context runs after the flags are resolved, so a null context fails here
    // before any Intent is built.
    Intrinsics.checkNotNullParameter(context, "context");
    Intent intent = new Intent(context, ImportService.class);
    
    // All three extras are always written, so the service gets explicit false values rather than
    // missing keys.
    intent = intent.putExtra("with_epg", epg).putExtra("resume", resumeImport).putExtra("wipe", wipeFirst);
    Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
    // From API 26 a background app may not start a plain service, so the start goes through
    // startForegroundService there. Older versions call startService directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      ContextCompat.startForegroundService(context, intent);
    } else {
      context.startService(intent);
    }
  }
  
  /**
   * In mode 9, each supported subtitle MIME type maps to a new parser object, and some of them
   * receive the format's q list. A null or unknown MIME type throws IllegalArgumentException, and
   * any other mode throws IllegalStateException. The eight types here match those accepted by G
   * and ranked by D, so adding one means changing all three methods.
   */
  @Override
  public G0.m_2 B(s_2 format)
  {
    switch (mode)
    {
    case 9: 
      {
        String mimeType = format.n;
        if (mimeType != null)
        {
          List initializationData = format.q;
          switch (mimeType)
          {
          // initializationData is read before the switch, but only the dvbsubs, tx3g and ssa cases
          // pass it on.
          case "application/dvbsubs": 
            return new I0.h_2(initializationData);
          case "application/pgs": 
            return new V_2(1);
          case "application/x-mp4-vtt": 
            return new O0.a_2(0);
          case "text/vtt": 
            return new B1.j_2(5);
          case "application/x-quicktime-tx3g": 
            return new N0.a_2(initializationData);
          case "text/x-ssa": 
            return new K0.b_2(initializationData);
          case "application/x-subrip": 
            return new L0.a_2();
          case "application/ttml+xml": 
            return new M0.e();
          default: 
            break;
          }
        }
        // A null MIME type also reaches this throw, and the message then ends in "null".
        throw new IllegalArgumentException("Unsupported MIME type: " + mimeType);
      }
    default: 
      throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }
  }
  
  @Override
  public int C(long positionUs)
  {
    return 0;
  }
  
  /**
   * In mode 9, dvbsubs, pgs, x-mp4-vtt and tx3g return REPLACE, while vtt, ssa, subrip and ttml
   * return MERGE; an unlisted or null type throws. Every other mode answers MERGE for any format.
   */
  @Override
  public int D(s_2 format)
  {
    switch (mode)
    {
    case 9: 
      {
        String mimeType = format.n;
        if (mimeType != null)
        {
          switch (mimeType)
          {
          case "application/dvbsubs": 
          case "application/pgs": 
          case "application/x-mp4-vtt": 
          case "application/x-quicktime-tx3g": 
            return Format.CUE_REPLACEMENT_BEHAVIOR_REPLACE;
          case "text/vtt": 
          case "text/x-ssa": 
          case "application/x-subrip": 
          case "application/ttml+xml": 
            return Format.CUE_REPLACEMENT_BEHAVIOR_MERGE;
          default: 
            break;
          }
        }
        throw new IllegalArgumentException("Unsupported MIME type: " + mimeType);
      }
    default: 
      return Format.CUE_REPLACEMENT_BEHAVIOR_MERGE;
    }
  }
  
  /**
   * Builds a new X.o_2 from the given playlists on every call; s does the same with X.l_2.l and no
   * previous playlist.
   */
  @Override
  public g0.m_2 E(X.l_2 multivariantPlaylist, X.i_2 previousMediaPlaylist)
  {
    return new X.o_2(multivariantPlaylist, previousMediaPlaylist);
  }
  
  /**
   * F, J, L, e, g, h, j and m all throw IllegalStateException without a message, while t and u do
   * nothing.
   */
  @Override
  public R.a_2 F(byte[] sessionId)
  {
    throw new IllegalStateException();
  }
  
  /**
   * Objects.equals accepts a null MIME type, so a format without one returns false here instead of
   * throwing as it does in B and D.
   */
  @Override
  public boolean G(s_2 format)
  {
    switch (mode)
    {
    case 9: 
      {
        String mimeType = format.n;
        if (Objects.equals(mimeType, "text/x-ssa")) {
          return true;
        }
        if (Objects.equals(mimeType, "text/vtt")) {
          return true;
        }
        if (Objects.equals(mimeType, "application/x-mp4-vtt")) {
          return true;
        }
        if (Objects.equals(mimeType, "application/x-subrip")) {
          return true;
        }
        if (Objects.equals(mimeType, "application/x-quicktime-tx3g")) {
          return true;
        }
        if (Objects.equals(mimeType, "application/pgs")) {
          return true;
        }
        if (Objects.equals(mimeType, "application/dvbsubs")) {
          return true;
        }
        return Objects.equals(mimeType, "application/ttml+xml");
      }
    default: 
      return false;
    }
  }
  
  @Override
  public void H(long targetGranule) {}
  
  @Override
  public boolean I()
  {
    return false;
  }
  
  @Override
  public boolean J(String mimeType, byte[] sessionId)
  {
    throw new IllegalStateException();
  }
  
  /**
   * Opening a session fails with the checked MediaDrmException, unlike the neighbouring methods,
   * which throw IllegalStateException.
   */
  @Override
  public byte[] K()
    throws MediaDrmException
  {
    throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
  }
  
  @Override
  public byte[] L(byte[] scope, byte[] response)
  {
    throw new IllegalStateException();
  }
  
  // Adaptive groups get bitrate checkpoints spread on a log scale of their sorted bitrates.
  public f0.r_2[] createTrackSelections(f0.q_2[] definitions, g0.c_2 bandwidthMeter)
  {
    ArrayList checkpointBuilders = new ArrayList<>();
    for (int i = 0; i < definitions.length; i++)
    {
      f0.q_2 definition = definitions[i];
      F_2 builder;
      // Only definitions with more than one track get a checkpoint builder, seeded with an f0.a_2
      // of zero and zero. Null and single-track entries keep a null builder so that the indices
      // still line up with definitions.
      if ((definition != null) && (definition.b.length > 1))
      {
        builder = I_2.i();
        builder.c(new f0.a_2(0L, 0L));
      }
      else
      {
        builder = null;
      }
      checkpointBuilders.add(builder);
    }
    
    int length = definitions.length;
    long[][] trackBitrates = new long[length][];
    for (int i = 0; i < definitions.length; i++)
    {
      f0.q_2 definition = definitions[i];
      if (definition == null)
      {
        trackBitrates[i] = new long[0];
      }
      else
      {
        int[] tracks = definition.b;
        trackBitrates[i] = new long[tracks.length];
        for (int j = 0; j < tracks.length; j++)
        {
          // A bitrate of -1 is stored as 0, so it sorts to the front of its group.
          long bitrate = definition.a.d[tracks[j]].i;
          if (bitrate == -1L) {
            bitrate = 0L;
          }
          trackBitrates[i][j] = bitrate;
        }
        // After sorting, index 0 holds the group's lowest bitrate, which the walk below starts
        // from before stepping upward.
        Arrays.sort(trackBitrates[i]);
      }
    }
    int[] currentTrackIndices = new int[length];
    long[] currentBitrates = new long[length];
    // Groups with no tracks start at 0, and the walk never moves them.
    for (int i = 0; i < length; i++) {
      currentBitrates[i] = (trackBitrates[i].length == 0 ? 0L : trackBitrates[i][0]);
    }
    // f0.b_2.v is called once with these starting bitrates, once after each step of the walk, and
    // once with the doubled values at the end.
    f0.b_2.v(checkpointBuilders, currentBitrates);
    s1.X_2 switchPoints = new s1.V_2(Z_2.h).a().h();
    for (int i = 0; i < length; i++) {
      if (trackBitrates[i].length > 1)
      {
        int trackCount = trackBitrates[i].length;
        double[] logBitrates = new double[trackCount];
        for (int j = 0; j < trackBitrates[i].length; j++)
        {
          long bitrate = trackBitrates[i][j];
          double logBitrate = 0.0D;
          if (bitrate != -1L) {
            logBitrate = Math.log(bitrate);
          }
          logBitrates[j] = logBitrate;
        }
        // span is the log distance from the lowest to the highest bitrate; when all bitrates are
        // equal it is 0, and every switch point is set to 1.0 instead of dividing by zero.
        double span = logBitrates[(trackCount - 1)] - logBitrates[0];
        for (int j = 0; j < trackCount - 1; j++)
        {
          double lower = logBitrates[j];
          double upper = logBitrates[(j + 1)];
          double midpoint = (lower + upper) * 0.5D;
          // Example: bitrates 1000, 2000 and 4000 have logs spaced ln 2 apart, so the midpoints
          // fall at 0.25 and 0.75 of the span, each passed to switchPoints.f with group i.
          switchPoints.f(span == 0.0D ? 1.0D : (midpoint - logBitrates[0]) / span, i);
        }
      }
    }
    s1.o_2 switchPointValues = switchPoints.i;
    if (switchPointValues == null)
    {
      switchPointValues = new s1.o_2(0, switchPoints);
      switchPoints.i = switchPointValues;
    }
    // Each entry of switchOrder is used as a group index: that group steps one track up, and a new
    // checkpoint set is recorded.
    I_2 switchOrder = I_2.j(switchPointValues);
    for (int i = 0; i < switchOrder.size(); i++)
    {
      int group = ((Integer)switchOrder.get(i)).intValue();
      // A group with n tracks added n-1 switch points above, which matches its n-1 steps from
      // index 0 to its last track.
      int k = currentTrackIndices[group] + 1;
      currentTrackIndices[group] = k;
      currentBitrates[group] = trackBitrates[group][k];
      f0.b_2.v(checkpointBuilders, currentBitrates);
    }
    for (int i = 0; i < definitions.length; i++) {
      if (checkpointBuilders.get(i) != null) {
        // Only groups with a builder are doubled, so the final checkpoint set uses twice each
        // adaptive group's current bitrate.
        currentBitrates[i] *= 2L;
      }
    }
    f0.b_2.v(checkpointBuilders, currentBitrates);
    // Groups without checkpoints get an empty list, so index i of checkpoints still lines up with
    // group i.
    F_2 checkpointsBuilder = I_2.i();
    for (int i = 0; i < checkpointBuilders.size(); i++)
    {
      F_2 groupBuilder = (F_2)checkpointBuilders.get(i);
      if (groupBuilder == null) {
        checkpointsBuilder.c(I_2.m());
      } else {
        checkpointsBuilder.c(groupBuilder.h());
      }
    }
    // checkpoints.get(i) is cast to I_2 for adaptive selections, which relies on this list holding
    // one entry per definition.
    b0 checkpoints = checkpointsBuilder.h();
    f0.r_2[] selections = new f0.r_2[definitions.length];
    for (int i = 0; i < definitions.length; i++)
    {
      f0.q_2 definition = definitions[i];
      if (definition != null)
      {
        int[] tracks = definition.b;
        if (tracks.length != 0)
        {
          f0.c_2 selection;
          // A single track gets a fixed f0.s_2 selection, and several tracks get an f0.b_2 with
          // the bandwidth meter, the default adaptive durations and that group's checkpoints. Null
          // or empty definitions leave their slot null.
          if (tracks.length == 1)
          {
            selection = new f0.s_2(definition.a, new int[] { tracks[0] });
          }
          else
          {
            selection = new f0.b_2(definition.a, tracks, bandwidthMeter, AdaptiveTrackSelection.DEFAULT_MIN_DURATION_FOR_QUALITY_INCREASE_MS, AdaptiveTrackSelection.DEFAULT_MAX_DURATION_FOR_QUALITY_DECREASE_MS, AdaptiveTrackSelection.DEFAULT_MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS, (I_2)checkpoints.get(i));
          }
          selections[i] = selection;
        }
      }
    }
    return selections;
  }
  
  /**
   * Returns 6 only for an input of 7, and 3 for every other value, including negative ones.
   */
  public int mapChannelCount(int input)
  {
    int mapped = 3;
    if (input == 7) {
      mapped = 6;
    }
    return mapped;
  }
  
  @Override
  public void a() {}
  
  @Override
  public boolean b(String feature, MediaCodecInfo.CodecCapabilities capabilities)
  {
    return false;
  }
  
  @Override
  public int c()
  {
    return MediaCodecList.getCodecCount();
  }
  
  @Override
  public boolean d()
  {
    return true;
  }
  
  @Override
  public V.v_2 e()
  {
    throw new IllegalStateException();
  }
  
  @Override
  public long f()
  {
    throw new NoSuchElementException();
  }
  
  @Override
  public void g(byte[] response)
  {
    throw new IllegalStateException();
  }
  
  @Override
  public u_2 h(byte[] scope, List schemeDatas, int keyType, HashMap optionalParameters)
  {
    throw new IllegalStateException();
  }
  
  /**
   * Reads straight from MediaCodecList, so index should run from 0 to c() - 1.
   */
  @Override
  public MediaCodecInfo i(int index)
  {
    return MediaCodecList.getCodecInfoAt(index);
  }
  
  @Override
  public void j(byte[] sessionId, byte[] keySetId)
  {
    throw new IllegalStateException();
  }
  
  /**
   * Mode 15 logs nothing. Codes 6, 7 and 8 log as errors and cast data to Throwable,
   * so for those codes it must be a Throwable or null. Unlisted codes log an empty message at
   * debug level.
   */
  @Override
  public void k(int code, java.io.Serializable data)
  {
    String message = "";
    switch (mode)
    {
    case 15: 
      break;
    default: 
      switch (code)
      {
      default: 
        break;
      case ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS: 
        message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
        break;
      case ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS: 
        message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
        break;
      case ProfileInstaller.RESULT_PARSE_EXCEPTION: 
        message = "RESULT_PARSE_EXCEPTION";
        break;
      case ProfileInstaller.RESULT_IO_EXCEPTION: 
        message = "RESULT_IO_EXCEPTION";
        break;
      case ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND: 
        message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
        break;
      case ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED: 
        message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
        break;
      case ProfileInstaller.RESULT_NOT_WRITABLE: 
        message = "RESULT_NOT_WRITABLE";
        break;
      case ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION: 
        message = "RESULT_UNSUPPORTED_ART_VERSION";
        break;
      case ProfileInstaller.RESULT_ALREADY_INSTALLED: 
        message = "RESULT_ALREADY_INSTALLED";
        break;
      case ProfileInstaller.RESULT_INSTALL_SUCCESS: 
        message = "RESULT_INSTALL_SUCCESS";
      }
      if ((code != ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND) && (code != ProfileInstaller.RESULT_IO_EXCEPTION) && (code != ProfileInstaller.RESULT_PARSE_EXCEPTION))
      {
        Log.d("ProfileInstaller", message);
        break;
      }
      // data is passed as the throwable even when it is null, and Log.e then writes only the
      // message.
      Log.e("ProfileInstaller", message, (Throwable)data);
      break;
    }
  }
  
  /**
   * Uses the same mode 15 silencing as k; every other mode writes one fixed debug line.
   */
  @Override
  public void l()
  {
    switch (mode)
    {
    case 15: 
      break;
    default: 
      Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
      break;
    }
  }
  
  @Override
  public Map m(byte[] sessionId)
  {
    throw new IllegalStateException();
  }
  
  @Override
  public int n()
  {
    return 1;
  }
  
  /**
   * next answers false on every call, and f and o throw NoSuchElementException, so this behaves as
   * an iteration with no elements.
   */
  @Override
  public boolean next()
  {
    return false;
  }
  
  @Override
  public long o()
  {
    throw new NoSuchElementException();
  }
  
  @Override
  public void p() {}
  
  /**
   * Each read overwrites buffer.i with the end-of-stream flag and reports a buffer read, so the
   * stream ends at once with no data. formatHolder and readFlags are not used.
   */
  @Override
  public int q(B1.j_2 formatHolder, R.f_2 buffer, int readFlags)
  {
    buffer.i = C.BUFFER_FLAG_END_OF_STREAM;
    return C.RESULT_BUFFER_READ;
  }
  
  @Override
  public long r(j0.l_2 input)
  {
    return -1L;
  }
  
  @Override
  public g0.m_2 s()
  {
    return new X.o_2(X.l_2.l, null);
  }
  
  @Override
  public void t(byte[] sessionId) {}
  
  @Override
  public void u(V.e listener) {}
  
  /**
   * Creates, configures and starts the codec inside trace sections, then wraps it in an A1.d_2
   * that holds it in h. If an IOException or RuntimeException occurs after the codec was created,
   * the codec is released before the exception is rethrown.
   */
  @Override
  public Z.j_2 v(Z.h_2 configuration)
    throws IOException
  {
    MediaCodec codec = null;
    try
    {
      codec = createCodec(configuration);
      Trace.beginSection("configureCodec");
      // configure takes the format, surface and crypto in that order; the final flag of 0 sets the
      // codec up as a decoder, not an encoder.
      codec.configure(configuration.b, configuration.d, configuration.e, 0);
      Trace.endSection();
      Trace.beginSection("startCodec");
      codec.start();
      Trace.endSection();
      A1.d_2 adapter = new A1.d_2(0);
      adapter.h = codec;
      // When Util.SDK_INT is below 21, the input and output buffer arrays are fetched once after start
      // and kept on the wrapper.
      if (Util.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
      {
        adapter.i = codec.getInputBuffers();
        adapter.j = codec.getOutputBuffers();
      }
      return adapter;
    }
    catch (IOException exception)
    {
      // codec is still null only when createCodec itself threw, so there is nothing to release
      // then.
      if (codec != null) {
        codec.release();
      }
      throw exception;
    }
    catch (RuntimeException exception)
    {
      if (codec != null) {
        codec.release();
      }
      throw exception;
    }
  }
  
  @Override
  public B_2 w()
  {
    return new t_2(C.TIME_UNSET);
  }
  
  @Override
  public void y() {}
  
  /**
   * True only when the feature is secure-playback and the MIME type is video/avc; capabilities is
   * not read.
   */
  @Override
  public boolean z(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities)
  {
    return ("secure-playback".equals(feature)) && ("video/avc".equals(mimeType));
  }
  
  /**
   * This constructor fixes mode at 14, which no switch here tests, so every mode-dependent method
   * takes its default branch.
   */
  public ImportLauncher(Context context)
  {
    mode = 14;
    context.getApplicationContext();
  }
}
