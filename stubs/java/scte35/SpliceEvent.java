// Stand-in for media3's SpliceScheduleCommand.Event, whose constructors are private, as the library
// copy scte35/SpliceSchedule.java uses it: read from a parcel in the order that it writes.
package scte35;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class SpliceEvent {
    public final long eventId;
    public final boolean eventCancelled;
    public final boolean outOfNetwork;
    public final boolean programSplice;
    public final List<SpliceComponent> components;
    public final long spliceTime;
    public final boolean autoReturn;
    public final long breakDuration;
    public final int programId;
    public final int availNum;
    public final int availsExpected;

    public SpliceEvent(Parcel parcel) {
        eventId = parcel.readLong();
        eventCancelled = parcel.readByte() == 1;
        outOfNetwork = parcel.readByte() == 1;
        programSplice = parcel.readByte() == 1;
        int count = parcel.readInt();
        // A plain mutable list, whereas media3 wraps the components read from a parcel as
        // unmodifiable.
        components = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            components.add(new SpliceComponent(parcel.readInt(), parcel.readLong()));
        }
        spliceTime = parcel.readLong();
        autoReturn = parcel.readByte() == 1;
        breakDuration = parcel.readLong();
        programId = parcel.readInt();
        availNum = parcel.readInt();
        availsExpected = parcel.readInt();
    }
}
