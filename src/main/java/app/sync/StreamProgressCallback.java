package app.sync;

import com.velsafen.player.sync.ImportService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Mode 0 takes an item count and any other mode a fraction. span is the width added to start, not
 * an end point.
 */
public final class StreamProgressCallback extends Lambda<Object> implements Function1<Object, Object> {
    public final int mode;
    public final ImportService service;
    public final String label;
    public final float start;
    public final float span;

    public StreamProgressCallback(ImportService service, String label, float start, float span, int mode) {
        super(1);
        this.mode = mode;
        this.service = service;
        this.label = label;
        this.start = start;
        this.span = span;
    }

    @Override
    public final Object invoke(Object obj) {
        Number number = (Number) obj;
        switch (mode) {
            case 0: {
                // Loading covers the first 80% of the span and approaches it asymptotically.
                int count = number.intValue();
                // At 4000 items the curve reaches half: with start 0.1 and width 0.3 it gives 0.1
                // + 0.5 * 0.24 = 0.22. It never reaches start + 0.8 * width.
                float scaled = count / 4000.0F;
                float fraction = start + ((1.0F - (1.0F / (scaled + 1.0F))) * (span * 0.8F));
                // Digits are grouped for the default locale, so 12345 shows as "12,345" in
                // English.
                service.reportStage("Loading " + label + " · " + String.format("%,d", count), fraction);
                return Unit.INSTANCE;
            }
            default: {
                // Saving covers the remaining 20% of the span.
                float floatValue = number.floatValue();
                // A fraction of 0 gives start + 0.8 * width, where loading left off, and 1 gives
                // start + width.
                service.reportStage("Saving " + label, (floatValue * 0.2F + 0.8F) * span + start);
                return Unit.INSTANCE;
            }
        }
    }
}
