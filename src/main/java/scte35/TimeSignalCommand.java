/*
 * Holds a time signal's presentation timestamp and playback position, parses the timestamp from a
 * byte reader, and writes both longs to a parcel with ptsTime first.
 */
package scte35;

import androidx.media3.common.C;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.metadata.scte35.SpliceCommand;
import parcel.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class TimeSignalCommand extends SpliceCommand {
    public static final Parcelable.Creator<TimeSignalCommand> CREATOR = new ParcelCreator(21);
    public final long ptsTime;
    public final long playbackPositionUs;

    public TimeSignalCommand(long ptsTime, long playbackPositionUs) {
        this.ptsTime = ptsTime;
        this.playbackPositionUs = playbackPositionUs;
    }

    /**
     * Reads one flag byte. When its top bit is set, the flag's lowest bit becomes bit 32 and the
     * next four bytes become the low bits; the adjustment is added and the sum is masked to 33
     * bits. For example, flag 0x81 with 0xFFFFFFFF and adjustment 1 wraps to 0. Otherwise only the
     * flag byte is consumed.
     */
    public static long parsePtsTime(long ptsAdjustment, ParsableByteArray bitReader) {
        long flags = bitReader.readUnsignedByte();
        // The top bit marks a present 33-bit PTS value.
        if ((128 & flags) != 0) {
            return ((((1 & flags) << 32) | bitReader.readUnsignedInt()) + ptsAdjustment) & 8589934591L;
        }
        return C.TIME_UNSET;
    }

    @Override
    public final String toString() {
        return "SCTE-35 TimeSignalCommand { ptsTime=" + this.ptsTime + ", playbackPositionUs= " + this.playbackPositionUs + " }";
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.ptsTime);
        parcel.writeLong(this.playbackPositionUs);
    }
}
