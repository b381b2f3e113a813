/*
 * Envelope for feedback responses, holding a code string and a generic result that Gson fills.
 * Parcelling writes and reads only code, so result is null after a round trip through a Parcel.
 */
package com.quanolin.http;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedBackResponse<T> implements Parcelable {
    private String code;
    private T result;

    /**
     * Plain constructor for direct creation and for Gson.
     */
    public FeedBackResponse() {
    }

    public String getCode() {
        return code;
    }

    public T getResult() {
        return result;
    }

    public void setCode(String code) {
        this.code = code;
    }



    public void setResult(T result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);

    }

    protected FeedBackResponse(Parcel in) {
        this.code = in.readString();

    }

    /**
     * Raw-typed creator that rebuilds through the Parcel constructor, so only code is recovered.
     */
    public static final Creator<FeedBackResponse> CREATOR = new Creator<FeedBackResponse>() {
        @Override
        public FeedBackResponse createFromParcel(Parcel source) {
            return new FeedBackResponse(source);
        }

        @Override
        public FeedBackResponse[] newArray(int size) {
            return new FeedBackResponse[size];
        }
    };
}
