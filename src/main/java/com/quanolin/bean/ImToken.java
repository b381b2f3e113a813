/*
 * A Parcelable wrapper around one string, so the value can be passed through a Parcel.
 * writeToParcel writes the string and the Parcel constructor reads it back, in the same
 * single-field order.
 */
package com.quanolin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImToken implements Parcelable {

	private String imToken;

	/**
	 * Reads exactly what writeToParcel writes; adding a field means updating both in the same
	 * order.
	 */
	protected ImToken(Parcel in) {
		imToken = in.readString();
	}

	public static final Creator<ImToken> CREATOR = new Creator<ImToken>() {
		@Override
		public ImToken createFromParcel(Parcel in) {
			return new ImToken(in);
		}

		@Override
		public ImToken[] newArray(int size) {
			return new ImToken[size];
		}
	};

	public String getImToken() {
		return imToken;
	}

	public void setImToken(String imToken) {
		this.imToken = imToken;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imToken);
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the Parcel.
		return 0;
	}
}
