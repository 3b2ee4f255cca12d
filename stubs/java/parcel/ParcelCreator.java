// Stand-in for the CREATORs of media3's SpliceScheduleCommand (kind 20) and TimeSignalCommand
// (kind 21), which the library copies in scte35/ name under one merged class.
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import scte35.SpliceSchedule;
import scte35.TimeSignalCommand;

@SuppressWarnings("rawtypes")
public final class ParcelCreator implements Parcelable.Creator {
    private final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Any kind but 20 is read as a TimeSignalCommand.
        return kind == 20 ? new SpliceSchedule(parcel) : new TimeSignalCommand(parcel.readLong(), parcel.readLong());
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 20 ? new SpliceSchedule[size] : new TimeSignalCommand[size];
    }
}
