// Stand-in for androidx.activity's ActivityResult.CREATOR, as the library copy
// app/result/ActivityResult.java names it (the argument is the merged class's kind).
package creator;

import android.os.Parcel;
import android.os.Parcelable;

import app.result.ActivityResult;

public final class ActivityResultCreator implements Parcelable.Creator<ActivityResult> {
    /**
     * The kind is ignored; every parcel gives an ActivityResult.
     */
    public ActivityResultCreator(int kind) {
    }

    @Override
    public ActivityResult createFromParcel(Parcel parcel) {
        return new ActivityResult(parcel);
    }

    @Override
    public ActivityResult[] newArray(int size) {
        return new ActivityResult[size];
    }
}
