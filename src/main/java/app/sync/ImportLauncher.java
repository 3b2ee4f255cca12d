package app.sync;

import E.V_2;

import K.O_2;
import K.c0_2;
import K.k_2;
import K.s_2;

import N.A_2;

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

/**
 * One class serving many interfaces. Where behaviour differs, mode picks it: 9 enables the
 * subtitle formats in B, D and G, and 15 silences logging in k and l.
 */
public final class ImportLauncher
  implements E0.g_2, G0.k_2, T0.d_2, w_2, X.p_2, x_2, Z.i_2, X_2, d0.c_2, C_2
{
  /**
   * Fixed at construction; the Context constructor always sets it to 14.
   */
  public final int mode;
  
  public ImportLauncher(int paramInt)
  {
    mode = paramInt;
  }
  
  @Override
  public void A() {}
  
  /**
   * The trace section is labelled with the codec name from paramh_2.a.a, so each creation shows up
   * separately in a system trace.
   */
  public static MediaCodec createCodec(Z.h_2 paramh_2)
    throws IOException
  {
    String str = paramh_2.a.a;
    Trace.beginSection("createCodec:" + str);
    MediaCodec localMediaCodec = MediaCodec.createByCodecName(str);
    Trace.endSection();
    return localMediaCodec;
  }
  
  private final void clearState() {}
  
  /**
   * Each element becomes a Bundle through C0.d_2(5). The list goes under key "c" and paramLong
   * under "d". The Parcel is recycled only after marshall has returned its bytes, so the returned
   * array stays usable.
   */
  public static byte[] toBundleBytes(long paramLong, List paramList)
  {
    C0.d_2 locald_2 = new C0.d_2(5);
    ArrayList localArrayList = new ArrayList<>(paramList.size());
    Iterator localIterator = paramList.iterator();
    while (localIterator.hasNext()) {
      localArrayList.add((Bundle)locald_2.apply(localIterator.next()));
    }
    Bundle localBundle = new Bundle();
    localBundle.putParcelableArrayList("c", localArrayList);
    localBundle.putLong("d", paramLong);
    Parcel localParcel = Parcel.obtain();
    localParcel.writeBundle(localBundle);
    byte[] arrayOfByte = localParcel.marshall();
    localParcel.recycle();
    return arrayOfByte;
  }
  
  /**
   * Only v_2 errors with status 403, 404, 410, 416, 500 or 503 get a policy, and only when
   * paramk_2.a exceeds paramk_2.b by at least two. For example, a=3 and b=1 give Q0.e(2, 60000), a
   * 60000 ms value. Everything else returns null.
   */
  public static Q0.e getLoadErrorPolicy(k_2 paramk_2, B0.f_2 paramf_2)
  {
    IOException localIOException = (IOException)paramf_2.i;
    if ((localIOException instanceof v_2))
    {
      int i = ((v_2)localIOException).k;
      if ((i == 403) || (i == 404) || (i == 410) || (i == 416) || (i == 500) || (i == 503))
      {
        if (paramk_2.a - paramk_2.b > 1) {
          return new Q0.e(2, 60000L);
        }
        return null;
      }
    }
    return null;
  }
  
  /**
   * Returns a retry delay in milliseconds, or Long.MIN_VALUE + 1 for errors that are not retried.
   */
  public static long getRetryDelayMs(B0.f_2 paramf_2)
  {
    Throwable localThrowable = (IOException)paramf_2.i;
    // O_2, FileNotFoundException, P.s_2 and g0.k_2 skip the cause walk and are never retried.
    if ((!(localThrowable instanceof O_2)) && (!(localThrowable instanceof FileNotFoundException)) && (!(localThrowable instanceof P.s_2)) && (!(localThrowable instanceof g0.k_2)))
    {
      int i = P.i_2.i;
      // Walk the cause chain; a cause with reason 2008 is not retried.
      for (;;)
      {
        if (localThrowable == null) {
          // The delay grows by one second per attempt after the first and is capped at five
          // seconds: h=1 gives 0, h=3 gives 2000, and h=7 or more gives 5000.
          return Math.min((paramf_2.h - 1) * 1000, 5000);
        }
        if ((localThrowable instanceof P.i_2) && (((P.i_2)localThrowable).h == 2008)) {
          break;
        }
        localThrowable = localThrowable.getCause();
      }
    }
    return -9223372036854775807L;
  }
  
  private final void handleEvent(int paramInt, java.io.Serializable paramSerializable) {}
  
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
    Intrinsics.checkNotNullParameter(context, "context");
    Intent intent = new Intent(context, ImportService.class);
    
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
   * Only mode 9 builds parsers, and its eight MIME types must match those D and G accept. A null
   * or other type throws IllegalArgumentException, and every other mode throws
   * IllegalStateException.
   */
  @Override
  public G0.m_2 B(s_2 params2)
  {
    switch (mode)
    {
    case 9: 
      {
        String str = params2.n;
        if (str != null)
        {
          List localList = params2.q;
          G0.m_2 tmp2;
          switch (str)
          {
          case "application/dvbsubs": 
            tmp2 = new I0.h_2(localList);
            return tmp2;
          case "application/pgs": 
            tmp2 = new V_2(1);
            return tmp2;
          case "application/x-mp4-vtt": 
            tmp2 = new O0.a_2(0);
            return tmp2;
          case "text/vtt": 
            tmp2 = new B1.j_2(5);
            return tmp2;
          case "application/x-quicktime-tx3g": 
            tmp2 = new N0.a_2(localList);
            return tmp2;
          case "text/x-ssa": 
            tmp2 = new K0.b_2(localList);
            return tmp2;
          case "application/x-subrip": 
            tmp2 = new L0.a_2();
            return tmp2;
          case "application/ttml+xml": 
            tmp2 = new M0.e();
            return tmp2;
          default: 
            break;
          }
        }
        throw new IllegalArgumentException(C.a_2.w("Unsupported MIME type: ", str));
      }
    default: 
      throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }
  }
  
  @Override
  public int C(long paramLong)
  {
    return 0;
  }
  
  /**
   * Mode 9 returns 2 for dvbsubs, pgs, x-mp4-vtt and tx3g, and 1 for vtt, ssa, subrip and ttml. A
   * null or unknown type throws; other modes return 1.
   */
  @Override
  public int D(s_2 params2)
  {
    int i = 2;
    switch (mode)
    {
    case 9: 
      {
        String str = params2.n;
        if (str != null)
        {
          switch (str)
          {
          case "application/dvbsubs": 
          case "application/pgs": 
          case "application/x-mp4-vtt": 
          case "application/x-quicktime-tx3g": 
            return i;
          case "text/vtt": 
          case "text/x-ssa": 
          case "application/x-subrip": 
          case "application/ttml+xml": 
            i = 1;
            return i;
          default: 
            break;
          }
        }
        throw new IllegalArgumentException(C.a_2.w("Unsupported MIME type: ", str));
      }
    default: 
      return 1;
    }
  }
  
  @Override
  public g0.m_2 E(X.l_2 paraml_2, X.i_2 parami_2)
  {
    return new X.o_2(paraml_2, parami_2);
  }
  
  @Override
  public R.a_2 F(byte[] paramArrayOfByte)
  {
    throw new IllegalStateException();
  }
  
  /**
   * Unlike B and D, a null or unknown type gives false here instead of throwing, so checking this
   * first keeps those calls from throwing in mode 9.
   */
  @Override
  public boolean G(s_2 params2)
  {
    switch (mode)
    {
    case 9: 
      {
        String str = params2.n;
        if (Objects.equals(str, "text/x-ssa")) {
          return true;
        }
        if (Objects.equals(str, "text/vtt")) {
          return true;
        }
        if (Objects.equals(str, "application/x-mp4-vtt")) {
          return true;
        }
        if (Objects.equals(str, "application/x-subrip")) {
          return true;
        }
        if (Objects.equals(str, "application/x-quicktime-tx3g")) {
          return true;
        }
        if (Objects.equals(str, "application/pgs")) {
          return true;
        }
        if (Objects.equals(str, "application/dvbsubs")) {
          return true;
        }
        return Objects.equals(str, "application/ttml+xml");
      }
    default: 
      return false;
    }
  }
  
  @Override
  public void H(long paramLong) {}
  
  @Override
  public boolean I()
  {
    return false;
  }
  
  @Override
  public boolean J(String paramString, byte[] paramArrayOfByte)
  {
    throw new IllegalStateException();
  }
  
  @Override
  public byte[] K()
    throws MediaDrmException
  {
    throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
  }
  
  @Override
  public byte[] L(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
  {
    throw new IllegalStateException();
  }
  
  // Adaptive groups get bitrate checkpoints spread on a log scale of their sorted bitrates.
  public f0.r_2[] createTrackSelections(f0.q_2[] paramArrayOfq_2, g0.c_2 paramc_2)
  {
    ArrayList localArrayList = new ArrayList<>();
    for (int i = 0; i < paramArrayOfq_2.length; i++)
    {
      f0.q_2 localq_2 = paramArrayOfq_2[i];
      F_2 localF_2;
      // Only groups with two or more tracks get a checkpoint list, seeded with a (0, 0) entry.
      // Null and single-track groups keep null.
      if ((localq_2 != null) && (localq_2.b.length > 1))
      {
        localF_2 = I_2.i();
        localF_2.c(new f0.a_2(0L, 0L));
      }
      else
      {
        localF_2 = null;
      }
      localArrayList.add(localF_2);
    }
    
    int length = paramArrayOfq_2.length;
    long[][] arrayOfLong = new long[length][];
    for (int i = 0; i < paramArrayOfq_2.length; i++)
    {
      f0.q_2 localq_2 = paramArrayOfq_2[i];
      if (localq_2 == null)
      {
        arrayOfLong[i] = new long[0];
      }
      else
      {
        int[] arrayOfInt = localq_2.b;
        arrayOfLong[i] = new long[arrayOfInt.length];
        for (int j = 0; j < arrayOfInt.length; j++)
        {
          // An unknown bitrate (-1) counts as 0. Sorting ascending makes index 0 each group's
          // lowest bitrate.
          long l = localq_2.a.d[arrayOfInt[j]].i;
          if (l == -1L) {
            l = 0L;
          }
          arrayOfLong[i][j] = l;
        }
        Arrays.sort(arrayOfLong[i]);
      }
    }
    int[] localArrayOfInt = new int[length];
    long[] arrayOfLong1 = new long[length];
    for (int i = 0; i < length; i++) {
      // Every group starts at its lowest bitrate; groups with no tracks count as 0.
      arrayOfLong1[i] = (arrayOfLong[i].length == 0 ? 0L : arrayOfLong[i][0]);
    }
    f0.b_2.v(localArrayList, arrayOfLong1);
    s1.X_2 localX_2 = new s1.V_2(Z_2.h).a().h();
    for (int i = 0; i < length; i++) {
      if (arrayOfLong[i].length > 1)
      {
        int k = arrayOfLong[i].length;
        double[] arrayOfDouble = new double[k];
        for (int j = 0; j < arrayOfLong[i].length; j++)
        {
          long l = arrayOfLong[i][j];
          double d = 0.0D;
          if (l != -1L) {
            d = Math.log(l);
          }
          arrayOfDouble[j] = d;
        }
        // Switch points are the midpoints of adjacent log-bitrates, scaled to 0..1 over the
        // group's span. When all bitrates are equal the span is 0 and 1.0 is used. Example: 100,
        // 1000 and 10000 give positions 0.25 and 0.75.
        double d1 = arrayOfDouble[(k - 1)] - arrayOfDouble[0];
        for (int j = 0; j < k - 1; j++)
        {
          double d2 = arrayOfDouble[j];
          double d3 = arrayOfDouble[(j + 1)];
          double d4 = (d2 + d3) * 0.5D;
          localX_2.f(d1 == 0.0D ? 1.0D : (d4 - arrayOfDouble[0]) / d1, i);
        }
      }
    }
    s1.o_2 localo_2 = localX_2.i;
    if (localo_2 == null)
    {
      localo_2 = new s1.o_2(0, localX_2);
      localX_2.i = localo_2;
    }
    // Groups are stepped in the order this view yields them. Each step moves one group to its next
    // bitrate and records the totals again. A group with n tracks adds n-1 positions, so k never
    // passes n-1.
    I_2 localI_2 = I_2.j(localo_2);
    for (int i = 0; i < localI_2.size(); i++)
    {
      int j = ((Integer)localI_2.get(i)).intValue();
      int k = localArrayOfInt[j] + 1;
      localArrayOfInt[j] = k;
      arrayOfLong1[j] = arrayOfLong[j][k];
      f0.b_2.v(localArrayList, arrayOfLong1);
    }
    // The last entry for each adaptive group uses twice its highest bitrate.
    for (int i = 0; i < paramArrayOfq_2.length; i++) {
      if (localArrayList.get(i) != null) {
        arrayOfLong1[i] *= 2L;
      }
    }
    f0.b_2.v(localArrayList, arrayOfLong1);
    // Groups without checkpoints get an empty list, so index i of localb0 still lines up with
    // group i.
    F_2 localF_2 = I_2.i();
    for (int i = 0; i < localArrayList.size(); i++)
    {
      F_2 localF_21 = (F_2)localArrayList.get(i);
      if (localF_21 == null) {
        localF_2.c(I_2.m());
      } else {
        localF_2.c(localF_21.h());
      }
    }
    b0 localb0 = localF_2.h();
    f0.r_2[] arrayOfr_2 = new f0.r_2[paramArrayOfq_2.length];
    for (int i = 0; i < paramArrayOfq_2.length; i++)
    {
      f0.q_2 localq_21 = paramArrayOfq_2[i];
      if (localq_21 != null)
      {
        int[] arrayOfInt2 = localq_21.b;
        // Null and empty groups leave a null slot. One track gives f0.s_2; several give f0.b_2
        // with that group's checkpoint list.
        if (arrayOfInt2.length != 0)
        {
          f0.c_2 localc_2;
          if (arrayOfInt2.length == 1)
          {
            int[] arrayOfInt3 = { arrayOfInt2[0] };
            c0_2 localc0_2 = localq_21.a;
            localc_2 = new f0.s_2(localc0_2, arrayOfInt3);
          }
          else
          {
            I_2 localI_21 = (I_2)localb0.get(i);
            long l = 25000;
            c0_2 localc0_2 = localq_21.a;
            localc_2 = new f0.b_2(localc0_2, arrayOfInt2, paramc_2, 10000, l, l, localI_21);
          }
          arrayOfr_2[i] = localc_2;
        }
      }
    }
    return arrayOfr_2;
  }
  
  /**
   * Input 7 maps to 6; every other value maps to 3.
   */
  public int mapChannelCount(int paramInt)
  {
    int i = 3;
    if (paramInt == 7) {
      i = 6;
    }
    return i;
  }
  
  @Override
  public void a() {}
  
  @Override
  public boolean b(String paramString, MediaCodecInfo.CodecCapabilities paramCodecCapabilities)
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
  public void g(byte[] paramArrayOfByte)
  {
    throw new IllegalStateException();
  }
  
  @Override
  public u_2 h(byte[] paramArrayOfByte, List paramList, int paramInt, HashMap paramHashMap)
  {
    throw new IllegalStateException();
  }
  
  @Override
  public MediaCodecInfo i(int paramInt)
  {
    return MediaCodecList.getCodecInfoAt(paramInt);
  }
  
  @Override
  public void j(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
  {
    throw new IllegalStateException();
  }
  
  /**
   * Mode 15 logs nothing. Codes 6, 7 and 8 log as errors and cast paramSerializable to Throwable,
   * so for those codes it must be a Throwable or null. Unlisted codes log an empty message at
   * debug level.
   */
  @Override
  public void k(int paramInt, java.io.Serializable paramSerializable)
  {
    String str = "";
    switch (mode)
    {
    case 15: 
      break;
    default: 
      switch (paramInt)
      {
      default: 
        break;
      case 11: 
        str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
        break;
      case 10: 
        str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
        break;
      case 8: 
        str = "RESULT_PARSE_EXCEPTION";
        break;
      case 7: 
        str = "RESULT_IO_EXCEPTION";
        break;
      case 6: 
        str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
        break;
      case 5: 
        str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
        break;
      case 4: 
        str = "RESULT_NOT_WRITABLE";
        break;
      case 3: 
        str = "RESULT_UNSUPPORTED_ART_VERSION";
        break;
      case 2: 
        str = "RESULT_ALREADY_INSTALLED";
        break;
      case 1: 
        str = "RESULT_INSTALL_SUCCESS";
      }
      if ((paramInt != 6) && (paramInt != 7) && (paramInt != 8))
      {
        Log.d("ProfileInstaller", str);
        break;
      }
      Log.e("ProfileInstaller", str, (Throwable)paramSerializable);
      break;
    }
  }
  
  /**
   * Mode 15 stays silent here as well.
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
  public Map m(byte[] paramArrayOfByte)
  {
    throw new IllegalStateException();
  }
  
  @Override
  public int n()
  {
    return 1;
  }
  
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
  
  @Override
  public int q(B1.j_2 paramj_2, R.f_2 paramf_2, int paramInt)
  {
    paramf_2.i = 4;
    return -4;
  }
  
  @Override
  public long r(j0.l_2 paraml_2)
  {
    return -1L;
  }
  
  @Override
  public g0.m_2 s()
  {
    return new X.o_2(X.l_2.l, null);
  }
  
  @Override
  public void t(byte[] paramArrayOfByte) {}
  
  @Override
  public void u(V.e parame) {}
  
  /**
   * If any step after creation throws IOException or RuntimeException, the codec is released
   * before rethrowing, so a failed setup does not keep a codec open.
   */
  @Override
  public Z.j_2 v(Z.h_2 paramh_2)
    throws IOException
  {
    MediaCodec localMediaCodec = null;
    try
    {
      localMediaCodec = createCodec(paramh_2);
      Trace.beginSection("configureCodec");
      localMediaCodec.configure(paramh_2.b, paramh_2.d, paramh_2.e, 0);
      Trace.endSection();
      Trace.beginSection("startCodec");
      localMediaCodec.start();
      Trace.endSection();
      A1.d_2 locald_2 = new A1.d_2(0);
      locald_2.h = localMediaCodec;
      // When A_2.a is below 21, the input and output buffer arrays are fetched once after start
      // and kept on the wrapper.
      if (A_2.a < 21)
      {
        locald_2.i = localMediaCodec.getInputBuffers();
        locald_2.j = localMediaCodec.getOutputBuffers();
      }
      return locald_2;
    }
    catch (IOException localIOException)
    {
      if (localMediaCodec != null) {
        localMediaCodec.release();
      }
      throw localIOException;
    }
    catch (RuntimeException localRuntimeException)
    {
      if (localMediaCodec != null) {
        localMediaCodec.release();
      }
      throw localRuntimeException;
    }
  }
  
  @Override
  public B_2 w()
  {
    return new t_2(-9223372036854775807L);
  }
  
  @Override
  public void y() {}
  
  /**
   * True only for the "secure-playback" feature together with "video/avc"; any other pair, nulls
   * included, gives false.
   */
  @Override
  public boolean z(String paramString1, String paramString2, MediaCodecInfo.CodecCapabilities paramCodecCapabilities)
  {
    return ("secure-playback".equals(paramString1)) && ("video/avc".equals(paramString2));
  }
  
  public ImportLauncher(android.content.Context paramContext)
  {
    mode = 14;
    paramContext.getApplicationContext();
  }
}
