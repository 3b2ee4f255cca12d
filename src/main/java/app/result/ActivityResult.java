/*
 * Carries an activity's result code and optional data Intent through a Parcel: writeToParcel
 * writes the code, a presence flag, then the Intent, and the Parcel constructor reads them back in
 * that same order.
 */
package app.result;

import creator.ActivityResultCreator;

import android.app.Activity;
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

	public ActivityResult(int resultCode, Intent data) {
		this.resultCode = resultCode;
		this.data = data;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("ActivityResult{resultCode=");
		// RESULT_OK and RESULT_CANCELED print by name; any other code, say 5, prints as its
		// number.
		sb.append(resultCode != Activity.RESULT_OK ? resultCode != Activity.RESULT_CANCELED ? String.valueOf(resultCode) : "RESULT_CANCELED" : "RESULT_OK");
		sb.append(", data=");
		sb.append(this.data);
		sb.append('}');
		return sb.toString();
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(this.resultCode);
		// The 1 or 0 tells the reader whether Intent data follows; a null Intent writes nothing
		// more.
		parcel.writeInt(this.data == null ? 0 : 1);
		Intent intent = this.data;
		if (intent != null) {
			intent.writeToParcel(parcel, flags);
		}
	}

	public ActivityResult(Parcel parcel) {
		this.resultCode = parcel.readInt();
		this.data = parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel);
	}
}
