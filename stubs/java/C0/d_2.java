// Stand-in for the function Cue -> Bundle (Cue::toSerializableBundle) that media3's CueEncoder.encode applies (a merged name; kind 5) as the library copy app/sync/ImportLauncher.java uses it.
package C0;

import androidx.media3.common.text.Cue;

public class d_2 {
    private int kind;

    /** A media3 analytics event lambda (an error or a name) as app/stream/SeasonListUpdate.java builds it. */
    public d_2(T.a_2 eventTime, Object value, int kind) {
        this.kind = kind;
    }

    public d_2(int kind) {
        this.kind = kind;
    }

    /** Kind 5: Cue.toSerializableBundle. */
    public Object apply(Object input) {
        if (kind != 5) {
            throw new IllegalStateException("kind " + kind);
        }
        return ((Cue) input).toSerializableBundle();
    }
}
