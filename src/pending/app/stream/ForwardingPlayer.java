package app.stream;

public final class ForwardingPlayer implements S.k0_2 {
    public final S.k0_2 delegate;

    public ForwardingPlayer(S.k0_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void B(S.m0 configuration, K.s_2[] formats, c0.X_2 stream, long positionUs, boolean joining, boolean mayRenderStartOfStream, long startPositionUs, long offsetUs, c0.B_2 mediaPeriodId) {
        U1.h_2.e(configuration, "");
        U1.h_2.e(stream, "");
        U1.h_2.e(mediaPeriodId, "");
        this.delegate.B(configuration, formats, stream, positionUs, joining, mayRenderStartOfStream, startPositionUs, offsetUs, mediaPeriodId);
    }

    @Override
    public final void b() {
        this.delegate.b();
    }

    @Override
    public final int c() {
        return this.delegate.c();
    }

    @Override
    public final boolean d() {
        return this.delegate.d();
    }

    @Override
    public final boolean e() {
        return this.delegate.e();
    }

    @Override
    public final void f() {
        this.delegate.f();
    }

    @Override
    public final void h() {
        this.delegate.h();
    }

    @Override
    public final void j() {
        this.delegate.j();
    }

    @Override
    public final long k() {
        return this.delegate.k();
    }

    @Override
    public final boolean l() {
        return this.delegate.l();
    }

    @Override
    public final void n(long positionUs) {
        this.delegate.n(positionUs);
    }

    @Override
    public final boolean o() {
        return this.delegate.o();
    }

    @Override
    public final S.P_2 q() {
        return this.delegate.q();
    }

    @Override
    public final void r(int index, T.p_2 playerId, N.u_2 clock) {
        U1.h_2.e(playerId, "");
        U1.h_2.e(clock, "");
        this.delegate.r(index, playerId, clock);
    }

    @Override
    public final int s() {
        return this.delegate.s();
    }

    @Override
    public final void start() {
        this.delegate.start();
    }

    @Override
    public final void stop() {
        this.delegate.stop();
    }

    @Override
    public final void t(long positionUs, long elapsedRealtimeUs) {
        // the position is shifted by a fixed offset before it is forwarded
        this.delegate.t(positionUs - android.support.v4.media.session.b_2.b, elapsedRealtimeUs);
    }

    @Override
    public final void u(int messageType, Object message) {
        this.delegate.u(messageType, message);
    }

    @Override
    public final void v(K.s_2[] formats, c0.X_2 stream, long startPositionUs, long offsetUs, c0.B_2 mediaPeriodId) {
        U1.h_2.e(stream, "");
        U1.h_2.e(mediaPeriodId, "");
        this.delegate.v(formats, stream, startPositionUs, offsetUs, mediaPeriodId);
    }

    @Override
    public final void x(K.b0 value) {
        this.delegate.x(value);
    }

    @Override
    public final S.e y() {
        return this.delegate.y();
    }

    @Override
    public final c0.X_2 z() {
        return this.delegate.z();
    }
}
