package app.stream;

import android.content.Context;
import android.os.Looper;

import engine.RendererListener;

import java.util.ArrayList;

public final class WrappingRenderersFactory extends S.m_2 {
    public WrappingRenderersFactory(Context context) {
        super(context);
    }

    // wraps every renderer added by the base factory
    @Override
    public final void a(Context context, RendererListener listener, Looper looper, ArrayList renderersOut) {
        // Only renderers appended by the base factory are wrapped. Entries already in the list
        // before the call are left as they were.
        int firstNewIndex = renderersOut.size();
        super.a(context, listener, looper, renderersOut);
        for (int i = firstNewIndex; i < renderersOut.size(); i++) {
            Object obj = renderersOut.get(i);
            renderersOut.set(i, new ForwardingPlayer((S.k0_2) obj));
        }
    }
}
