package app.stream;

import android.net.Uri;

import com.velsafen.player.stream.StreamPlayerActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Index 0 builds a player for the current stream; every other index reloads the activity and
 * returns the unit value.
 */
public final class MediaSourceFactory extends U1.i_2 implements T1.a_2 {

    public final int index;
    public final StreamPlayerActivity activity;

    public MediaSourceFactory(int i, StreamPlayerActivity activity) {
        this.index = i;
        this.activity = activity;
        super(0);
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                final StreamPlayerActivity activity = this.activity;
                final G1.e eVar = activity.currentStream;
                if (eVar == null) {
                    // No current stream means no player is built.
                    return null;
                }
                final String link = (String) eVar.h;
                final Map map = (Map) eVar.i;
                final k2.s_2 client = activity.httpClient;
                final A1.d_2 okHttpDataSourceFactory = new A1.d_2(client);
                // Headers from the current stream are applied to every HTTP request the player
                // makes.
                okHttpDataSourceFactory.O(map);
                final S.r_2 playerBuilder = new S.r_2(activity);
                final c0.p_2 sourceFactory = new c0.p_2(activity);
                sourceFactory.b = okHttpDataSourceFactory;
                final c0.n_2 delegate = sourceFactory.a;
                // Caches in the delegate are cleared only when the data-source factory actually
                // changes, so stale cached sources aren't reused.
                if (okHttpDataSourceFactory != (P.g_2) delegate.e) {
                    delegate.e = okHttpDataSourceFactory;
                    ((HashMap) delegate.c).clear();
                    ((HashMap) delegate.d).clear();
                }
                playerBuilder.b(sourceFactory);
                final S.G_2 build = playerBuilder.a();
                final f0.j_2 parameters = build.O();
                parameters.getClass();
                final f0.i_2 builder = new f0.i_2(parameters);
                builder.y = true;
                // Sets the track-selection values 480 and 270 on the parameters builder.
                builder.a = 480;
                builder.b = 270;
                builder.h(1, true);
                builder.h(3, true);
                build.c0(builder.a());
                final K.v_2 builder2 = new K.v_2();
                final K.y_2 drm = new K.y_2();
                final List emptyList = Collections.emptyList();
                final s1.b0 emptyTracks = s1.b0.l;
                final K.A_2 builder3 = new K.A_2();
                final K.D_2 requestMetadata = K.D_2.a;
                Uri link2;
                if (link == null) {
                    link2 = null;
                } else {
                    link2 = Uri.parse(link);
                }
                // Setting a DRM license URI without a scheme UUID fails this check.
                N.a_2.k(((Uri) drm.e) != null && ((UUID) drm.d) == null ? false : true);
                K.C_2 localConfig = null;
                if (link2 != null) {
                    K.z_2 drmConfig = null;
                    if (((UUID) drm.d) != null) {
                        drmConfig = new K.z_2(drm);
                    }
                    // The MIME type is always HLS; the last argument is the minimum long value.
                    localConfig = new K.C_2(link2, "application/x-mpegURL", drmConfig, emptyList, null, emptyTracks, null, -9223372036854775807L);
                }
                final K.x_2 clipping = new K.x_2(builder2);
                final K.B_2 live = new K.B_2(builder3);
                final K.K_2 metadata = K.K_2.H;
                final K.H_2 mediaItem = new K.H_2("", clipping, localConfig, live, metadata, requestMetadata);

                build.s(mediaItem);
                return build;
            default:
                final StreamPlayerActivity activity2 = this.activity;
                int id = StreamPlayerActivity.sharedCounter;
                activity2.reload(null);
                return G1.j_2.c;
        }
    }
}
