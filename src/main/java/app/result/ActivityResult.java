package app.result;

import creator.ActivityResultCreator;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result code and optional data Intent returned by an activity.
 */
public final class ActivityResult implements Parcelable {

	public static final Parcelable.Creator<ActivityResult> CREATOR = new ActivityResultCreator(24);

	public final int resultCode;
	public final Intent data;

	public ActivityResult(int i, Intent intent) {
		this.resultCode = i;
		this.data = intent;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final String toString() {
		StringBuilder r = new StringBuilder("ActivityResult{resultCode=");
		int i2 = this.resultCode;
		// -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED; any other code is printed as a
		// number.
		r.append(i2 != -1 ? i2 != 0 ? String.valueOf(i2) : "RESULT_CANCELED" : "RESULT_OK");
		r.append(", data=");
		r.append(this.data);
		r.append('}');
		return r.toString();
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(this.resultCode);
		// The presence flag written here must stay in step with the parcel constructor, which
		// reads the Intent only when the flag is not 0.
		parcel.writeInt(this.data == null ? 0 : 1);
		Intent intent = this.data;
		if (intent != null) {
			intent.writeToParcel(parcel, i);
		}
	}

	/**
	 * Fields are read in the same order writeToParcel writes them: the code, then the flag, then
	 * the optional Intent.
	 */
	public ActivityResult(Parcel parcel) {
		this.resultCode = parcel.readInt();
		this.data = parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel);
	}
}
