/*
 * Extends Media3's DefaultRenderersFactory so that each text renderer it builds is replaced in
 * place by a ForwardingPlayer wrapping it; all other renderers are left as built.
 */
package app.stream;

import android.content.Context;
import android.os.Looper;

import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.text.TextOutput;

import java.util.ArrayList;

public final class WrappingRenderersFactory extends DefaultRenderersFactory {
    public WrappingRenderersFactory(Context context) {
        super(context);
    }

    // wraps every text renderer added by the base factory
    @Override
    public final void buildTextRenderers(Context context, TextOutput listener, Looper looper, int extensionRendererMode, ArrayList<Renderer> renderersOut) {
        // Records the list size first so only renderers appended by this call get wrapped, and
        // entries already in the list stay untouched.
        int firstNewIndex = renderersOut.size();
        super.buildTextRenderers(context, listener, looper, extensionRendererMode, renderersOut);
        for (int i = firstNewIndex; i < renderersOut.size(); i++) {
            renderersOut.set(i, new ForwardingPlayer(renderersOut.get(i)));
        }
    }
}
