/*
 * A Parcelable carrying one int. The only constructor reads it from a Parcel, so outside
 * subclasses and this package, instances come from CREATOR.
 */
package com.quanolin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionRepo implements Parcelable {

	private int version;

	protected VersionRepo(Parcel in) {
		// Must stay paired with writeInt in writeToParcel; reads and writes have to use the same
		// field order.
		version = in.readInt();
	}

	public static final Creator<VersionRepo> CREATOR = new Creator<VersionRepo>() {
		@Override
		public VersionRepo createFromParcel(Parcel in) {
			return new VersionRepo(in);
		}

		@Override
		public VersionRepo[] newArray(int size) {
			return new VersionRepo[size];
		}
	};

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(version);
	}

	@Override
	public int describeContents() {
		// Returns 0 because the Parcel holds only an int and no file descriptors.
		return 0;
	}
}
