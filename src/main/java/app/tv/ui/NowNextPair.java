/*
 * Holds the current and the next programme of one channel, either of which may be null, with value
 * equality over both.
 */
package app.tv.ui;

import com.velsafen.player.data.EpgProgram;
import kotlin.jvm.internal.Intrinsics;

/** The current and the following programme of a channel. */
public final class NowNextPair {
    public final EpgProgram now;
    public final EpgProgram next;

    public NowNextPair(EpgProgram now, EpgProgram next) {
        this.now = now;
        this.next = next;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NowNextPair)) {
            return false;
        }
        NowNextPair pair = (NowNextPair) other;
        // areEqual accepts nulls, so two pairs with null in the same place are equal.
        if (!Intrinsics.areEqual(this.now, pair.now)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.next, pair.next)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result;
        if (this.now == null) {
            result = 0;
        } else {
            result = this.now.hashCode();
        }
        int result2 = result * 31;
        EpgProgram epgProgram = this.next;
        return result2 + (epgProgram != null ? epgProgram.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "PanelProgram(now=" + this.now + ", next=" + this.next + ")";
    }
}
