package app.sync;

import com.velsafen.player.sync.ImportService;

import java.util.Arrays;

/**
 * Mode 0 takes an item count and any other mode a fraction. $end is used as the width added to
 * $start, not as an end point.
 */
public final class StreamProgressCallback extends U1.i_2 implements T1.l_2 {
    public final int mode;
    public final ImportService this$0;
    public final String $label;
    public final float $start;
    public final float $end;

    public StreamProgressCallback(ImportService importservice, String str, float f, float f2, int i) {
        super(1);
        this.mode = i;
        this.this$0 = importservice;
        this.$label = str;
        this.$start = f;
        this.$end = f2;
    }

    @Override
    public final Object invoke(Object obj) {
        ImportService importservice = this.this$0;
        float f = this.$start;
        float f2 = this.$end;
        String str = this.$label;
        int mode = this.mode;
        Number number = (Number) obj;
        switch (mode) {
            case 0: {
                // Loading covers the first 80% of the span and approaches it asymptotically.
                int intValue = number.intValue();
                // At 4000 items the curve reaches half: with start 0.1 and width 0.3 it gives 0.1
                // + 0.5 * 0.24 = 0.22. It never reaches start + 0.8 * width.
                float f3 = intValue / 4000.0F;
                float f4 = f + ((1.0F - (1.0F / (f3 + 1.0F))) * (f2 * 0.8F));
                StringBuilder stringbuilder = new StringBuilder("Loading ");
                stringbuilder.append(str);
                stringbuilder.append(" · ");
                // Digits are grouped for the default locale, so 12345 shows as "12,345" in
                // English.
                String s = String.format("%,d", Arrays.copyOf(new Object[]{Integer.valueOf(intValue)}, 1));
                stringbuilder.append(s);
                String s1 = stringbuilder.toString();
                importservice.reportStage(s1, f4);
                return G1.j_2.c;
            }
            default: {
                // Saving covers the remaining 20% of the span.
                float floatValue = number.floatValue();
                // A fraction of 0 gives start + 0.8 * width, where loading left off, and 1 gives
                // start + width.
                String s = "Saving " + str;
                importservice.reportStage(s, (floatValue * 0.2F + 0.8F) * f2 + f);
                return G1.j_2.c;
            }
        }
    }
}
