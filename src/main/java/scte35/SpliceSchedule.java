/*
 * Carries a list of splice events across an Android Parcel. One constructor rebuilds the list by
 * reading an event count and then one SpliceEvent for each count. writeToParcel emits the count
 * and then each event's fields in a fixed order. Both constructors expose the events as a
 * read-only list. The write order must match the field order SpliceEvent(Parcel) reads, because a
 * parcel has no field names or markers.
 */
package scte35;

import androidx.media3.extractor.metadata.scte35.SpliceCommand;
import parcel.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SpliceSchedule extends SpliceCommand {
    public static final Parcelable.Creator<SpliceSchedule> CREATOR = new ParcelCreator(20);
    public final List events;

    public SpliceSchedule(Parcel parcel) {
        // A count of zero gives an empty list; a negative count makes the ArrayList constructor
        // throw IllegalArgumentException.
        int count = parcel.readInt();
        ArrayList events = new ArrayList(count);
        int i = 0;
        while (i < count) {
            events.add(new SpliceEvent(parcel));
            i++;
        }
        this.events = Collections.unmodifiableList(events);
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        List events = this.events;
        int eventCount = events.size();
        parcel.writeInt(eventCount);
        // Each boolean is written as one byte, 1 for true and 0 for false. Each event's component
        // count comes before its tag and time pairs, so a reader knows how many pairs to take.
        for (int i = 0; i < eventCount; i++) {
            SpliceEvent spliceEvent = (SpliceEvent) events.get(i);
            parcel.writeLong(spliceEvent.eventId);
            parcel.writeByte(spliceEvent.eventCancelled ? (byte) 1 : (byte) 0);
            parcel.writeByte(spliceEvent.outOfNetwork ? (byte) 1 : (byte) 0);
            parcel.writeByte(spliceEvent.programSplice ? (byte) 1 : (byte) 0);
            List components = spliceEvent.components;
            int componentCount = components.size();
            parcel.writeInt(componentCount);
            for (int j = 0; j < componentCount; j++) {
                SpliceComponent spliceComponent = (SpliceComponent) components.get(j);
                parcel.writeInt(spliceComponent.componentTag);
                parcel.writeLong(spliceComponent.spliceTime);
            }
            parcel.writeLong(spliceEvent.spliceTime);
            parcel.writeByte(spliceEvent.autoReturn ? (byte) 1 : (byte) 0);
            parcel.writeLong(spliceEvent.breakDuration);
            parcel.writeInt(spliceEvent.programId);
            parcel.writeInt(spliceEvent.availNum);
            parcel.writeInt(spliceEvent.availsExpected);
        }
    }

    public SpliceSchedule(ArrayList events) {
        // The given list is wrapped as a read-only view, not copied.
        this.events = Collections.unmodifiableList(events);
    }
}
